/*
 * Stand-in for the support library's LinearLayoutManager, which no reachable registry serves; the
 * RecyclerView stand-in always lays its rows out as a vertical list.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
