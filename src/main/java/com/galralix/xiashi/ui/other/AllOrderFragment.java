package com.galralix.xiashi.ui.other;

/**
 * All orders (type 0). An order of any state is shown as in FinishedOrderFragment, without
 * actions.
 */
public class AllOrderFragment extends FinishedOrderFragment {

    public static AllOrderFragment newInstance(String title, int type) {
        return withArguments(new AllOrderFragment(), title, type);
    }
}
