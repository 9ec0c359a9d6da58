// Stand-in for the CC component bus (com.billy.cc, not served): lets a component ask for the main thread.
package com.billy.cc.core.component;

public interface IMainThread {
    /** true: run on the main thread, false: on the caller's thread, null: the default. */
    Boolean shouldActionRunOnMainThread(String actionName, CC cc);
}
