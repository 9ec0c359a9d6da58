// Stand-in for the CC component bus (com.billy.cc, not served): a component registered with CC.
package com.billy.cc.core.component;

public interface IComponent {
    String getName();

    /** Returns true when the result will be sent later through CC.sendCCResult. */
    boolean onCall(CC cc);
}
