// Stand-in for the CC component bus (com.billy.cc, not served): IComponentCallback under its short name.
package com.billy.cc.core.component;

public interface m {
    void a(c cc, e result);
}
