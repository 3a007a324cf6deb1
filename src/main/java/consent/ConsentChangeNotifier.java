package consent;

import android.content.Context;
import android.content.Intent;

import consent.core.ConsentUtils;

import java.util.Map;

/**
 * Tells the app which consent groups changed: one broadcast per changed group, restricted to the
 * app's own package, whose action is the group id.
 */
public class ConsentChangeNotifier {

    private static final String EXTRA_STATUS = "consentStatus";
    private static final String EXTRA_FROM_PREFERENCE_CENTER = "fromPreferenceCenter";

    private final Context context;

    public ConsentChangeNotifier(Context context) {
        this.context = context;
    }

    /**
     * A group is announced when its status differs from the old one or it had none.
     */
    public void notifyConsentChange(String oldGroups, String newGroups, boolean isCallFromPreferenceCenter) {
        Map<String, Integer> old = ConsentUtils.groupStatuses(oldGroups);
        for (Map.Entry<String, Integer> group : ConsentUtils.groupStatuses(newGroups).entrySet()) {
            if (group.getValue().equals(old.get(group.getKey()))) {
                continue;
            }
            Intent intent = new Intent(group.getKey());
            intent.setPackage(context.getPackageName());
            intent.putExtra(EXTRA_STATUS, group.getValue().intValue());
            intent.putExtra(EXTRA_FROM_PREFERENCE_CENTER, isCallFromPreferenceCenter);
            context.sendBroadcast(intent);
        }
    }
}
