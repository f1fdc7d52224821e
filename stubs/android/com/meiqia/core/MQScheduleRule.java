// Stand-in for the Meiqia customer-chat SDK (com.meiqia.core): how a chat is routed to an agent.
package com.meiqia.core;

public enum MQScheduleRule {
    REDIRECT_ENTERPRISE
}
