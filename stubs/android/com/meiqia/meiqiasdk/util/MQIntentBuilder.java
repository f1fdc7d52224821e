// Stand-in for the Meiqia customer-chat SDK (com.meiqia.meiqiasdk): builds the Intent that would
// open the chat screen. The stand-in has no chat screen: build() returns an Intent with a fixed
// action and no component (nothing in the app answers it), carrying what was set as extras.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import com.meiqia.core.MQScheduleRule;

import java.util.HashMap;

public class MQIntentBuilder {

    private static final String ACTION_CHAT = "com.meiqia.meiqiasdk.standin.CHAT";

    private final Intent intent;

    public MQIntentBuilder(Context context) {
        intent = new Intent(ACTION_CHAT);
    }

    public MQIntentBuilder setCustomizedId(String customizedId) {
        intent.putExtra("customizedId", customizedId);
        return this;
    }

    public MQIntentBuilder setScheduleRule(MQScheduleRule rule) {
        intent.putExtra("scheduleRule", rule == null ? null : rule.name());
        return this;
    }

    public MQIntentBuilder setClientInfo(HashMap<String, String> clientInfo) {
        intent.putExtra("clientInfo", clientInfo);
        return this;
    }

    public Intent build() {
        return intent;
    }
}
