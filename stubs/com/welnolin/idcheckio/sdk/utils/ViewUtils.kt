// Stand-in for the ID-capture SDK's view helpers: builds the confirmation and verso popups.
package com.welnolin.idcheckio.sdk.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import com.welnolin.idcheckio.sdk.R
import com.welnolin.idcheckio.sdk.bean.PopupView
import com.welnolin.idcheckio.sdk.bean.Theme
import com.welnolin.idcheckio.sdk.service.view.mvi.SdkAction
import com.welnolin.protobuf.zmqpb.ZmqProtobufResponse
import kotlin.math.roundToInt

object ViewUtils {

    /** Same colour with its alpha multiplied by factor (0..1). */
    fun adjustAlpha(color: Int, factor: Float): Int =
        Color.argb((Color.alpha(color) * factor).roundToInt(), Color.red(color), Color.green(color), Color.blue(color))

    /** Popup showing the recognised document type and its cropped page. */
    fun createPopupViewFromExtractedResult(extractResult: ZmqProtobufResponse.ExtractResult, theme: Theme, context: Context): PopupView {
        val document = extractResult.document
        val image = document.pageList.firstOrNull()?.lightingSet ?: ZmqProtobufResponse.Image.getDefaultInstance()
        return createPopupViewFromCropResults(image, theme, context).apply {
            fieldList.add(PopupView.Field(R.id.idcheckio_sdk_popup_title, PopupView.FieldsType.TEXT,
                document.classInfo.docType, PopupView.ValueType.STRING, theme.foregroundColor))
        }
    }

    /** Popup showing the image (its file path, else its bytes) with accept and decline buttons. */
    fun createPopupViewFromCropResults(image: ZmqProtobufResponse.Image, theme: Theme, context: Context): PopupView =
        PopupView().apply {
            popupId = R.layout.idcheckio_sdk_id_view
            okButtonAction = SdkAction.AcceptConfirmPopup
            koButtonAction = SdkAction.DeclineConfirmPopup
            val bitmap = if (image.path.isNotEmpty()) BitmapFactory.decodeFile(image.path)
            else BitmapFactory.decodeByteArray(image.data.toByteArray(), 0, image.data.size())
            fieldList.add(PopupView.Field(R.id.idcheckio_sdk_crop_image, PopupView.FieldsType.IMAGE, bitmap, PopupView.ValueType.BITMAP))
            fieldList.add(PopupView.Field(R.id.idcheckio_sdk_button_accept, PopupView.FieldsType.BUTTON,
                R.string.idcheckio_sdk_common_yes, PopupView.ValueType.RESSOURCE, theme.primaryColor))
            fieldList.add(PopupView.Field(R.id.idcheckio_sdk_button_decline, PopupView.FieldsType.BUTTON,
                R.string.idcheckio_sdk_common_no, PopupView.ValueType.RESSOURCE, theme.primaryColor))
        }

    /** Buttons of the "scan the other side" popup; the skip button is hidden when scanning both sides is forced. */
    fun createFieldsForVerso(fieldList: MutableList<PopupView.Field>, theme: Theme, isSkipHidden: Boolean) {
        fieldList.add(PopupView.Field(R.id.idcheckio_sdk_button_accept, PopupView.FieldsType.BUTTON,
            R.string.idcheckio_sdk_common_yes, PopupView.ValueType.RESSOURCE, theme.primaryColor))
        fieldList.add(PopupView.Field(R.id.idcheckio_sdk_button_decline, PopupView.FieldsType.BUTTON,
            R.string.idcheckio_sdk_common_no, PopupView.ValueType.RESSOURCE, theme.primaryColor,
            visibililty = if (isSkipHidden) View.GONE else View.VISIBLE))
    }
}
