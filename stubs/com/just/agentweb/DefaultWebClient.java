// Stand-in for the AgentWeb library (com.just.agentweb): how pages of other apps may be opened.
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }
}
