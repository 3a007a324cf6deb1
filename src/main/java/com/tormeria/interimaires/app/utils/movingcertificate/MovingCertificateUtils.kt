package com.tormeria.interimaires.app.utils.movingcertificate

import android.app.Activity
import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class MovingCertificateUtils {

    companion object{

        //<editor-fold desc="Constants & Variables">
        private val TAG = MovingCertificateUtils::class.java.simpleName
        /**
         * Path is relative to the app's assets folder.
         */
        private const val CERTIFICATE_HTML_PATH = "html/justificatif-deplacement-professionnel.html"

        private const val UTF8_ENCODING = "utf-8"
        private const val CERTIFICATE_NAME = "Justificatif_deplacement_professionnel_Manpower"
        //</editor-fold>

        /**
         * Generates an ProfessionalTravelCertificate based on the input info (1 certificate and N texts)
         * @param activity - An Activity context to open streams and use strings
         * @param webView - The view which will show the final result and is needed to show the print
         * @param certificateInfo - The model with the info necessary to create a certificate.
         */
        fun generateProfessionalTravelCertificate(activity: Activity, webView: WebView, certificateInfo: ProfessionalTravelCertificate) {

            //Launch the certificate print once the page has finished loading
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    launchPrintJob(activity, webView)
                }
            }

            //Create the certificate from the composed html
            webView.loadDataWithBaseURL(null,
                    getHtmlCodeWithInfo(activity, certificateInfo),
                    "text/html",
                    UTF8_ENCODING,
                    null)
        }

        /**
         * Gets the html code from the original file & modify it with the necessary
         * transformations before being used.
         *
         * @param activity - An Activity context to open streams and use strings
         * @param certificateInfo - The model with the info necessary to create a certificate.
         */
        private fun getHtmlCodeWithInfo(activity: Activity, certificateInfo: ProfessionalTravelCertificate): String {
            //Get the file as a StringBuilder
            val certificateSb = StringBuilder(getCertificateHtml(activity))

            // Replacements run in list order on the same builder, so an inserted value that
            // contains a later placeholder can itself be replaced.
            for(text in certificateInfo.getFormattedStringsForCertificate()){
                // Search is case-insensitive and only the first match of each placeholder is
                // replaced. When the placeholder is missing, beginPos is -1, so replace throws and
                // the text is logged and skipped.
                val beginPos = certificateSb.indexOf(text.textElement.textToReplace, 0, true)
                // This second search is case-sensitive, so it can land on a different occurrence
                // than beginPos.
                val endPos = certificateSb.indexOf(text.textElement.textToReplace) + text.textElement.textToReplace.length
                try{
                    // The placeholder becomes prefix, one space, then the value; e.g. prefix "A:"
                    // and text "B" give "A: B".
                    certificateSb.replace(beginPos, endPos, "${text.textElement.textPrefix} ${text.textToAdd}")
                }catch(e : StringIndexOutOfBoundsException){
                    ManpoLog.error(TAG, "getHtmlCodeWithInfo - TextReplacementError error : There was a problem replacing a text", e)
                }
            }
            return certificateSb.toString()
        }

        /**
         * Launch a print job to get the certificate PDF
         *
         * @param context  - A context to get the print service and the app name
         * @param webView        - A WebView that will be used for the print.
         */
        private fun launchPrintJob(context: Context, webView: WebView) {
            try {
                val printManager = context.getSystemService(Context.PRINT_SERVICE) as? PrintManager
                val printAdapter = webView.createPrintDocumentAdapter(CERTIFICATE_NAME)
                // App name and certificate name are joined with no separator.
                val jobName = "${context.getString(R.string.app_name)}$CERTIFICATE_NAME"

                //Per documentation we need to use a PrintAttributes instance to handle the printer settings
                val printAttributes = PrintAttributes.Builder()

                //Certificates are printed in A4 format.
                printAttributes.setMediaSize(PrintAttributes.MediaSize.ISO_A4)

                // Without a PrintManager the print is silently skipped.
                if (printManager != null) {
                    printManager!!.print(jobName, printAdapter, printAttributes.build())
                }
            } catch (e: IOException) {
                ManpoLog.error(TAG, "launchPrintJob Error", e)
            }

        }

        /**
         * @param activity  - An Activity used to open the html asset
         * @return String  - The html representation of the original form.
         */
        private fun getCertificateHtml(activity: Activity) : String {
            // Opening the asset can throw IOException, which is not caught here and reaches the
            // caller.
            val inputStream = activity.assets.open(CERTIFICATE_HTML_PATH)
            // readLine drops line terminators, so the returned html has all lines joined with no
            // newlines. The reader uses the platform default charset.
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            try {

            //Create a StringBuffer  to write html lines to.
            val buffer = StringBuffer()

            //A variable to contain each line.
            var line = bufferedReader.readLine()

            //Read each line until the end of the file.
            while (line != null) {
                //Append the line to out main StringBuffer.
                buffer.append(line)

                //Read the next line.
                line = bufferedReader.readLine()
            }

            return buffer.toString()
            } finally {
                bufferedReader.close()
            }
        }
    }
}
