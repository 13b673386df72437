// Stand-in for the event bus library org.simple.eventbus (not served here): where a subscriber runs.
package org.simple.eventbus;

public enum ThreadMode {
    MAIN, POST, ASYNC
}
