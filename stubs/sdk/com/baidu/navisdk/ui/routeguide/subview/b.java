// Stand-in for the Baidu navigation SDK (not served by any registry): the listener a route guidance sub-view reports to.
package com.baidu.navisdk.ui.routeguide.subview;

public interface b {
}
