// Stand-in for androidx RecyclerView: a vertical LinearLayout with one child view per adapter item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private Adapter<?> adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) { this(context, null); }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager layout) { layoutManager = layout; }

    public void setAdapter(Adapter<?> a) {
        adapter = a;
        a.view = this;
        a.fill(this);
    }

    public Adapter<?> getAdapter() { return adapter; }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView view;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        /** Rebuilds the attached view's rows: a new holder per position. */
        public final void notifyDataSetChanged() {
            if (view != null) fill(view);
        }

        /**
         * Builds a holder for every item at once with view type 0, while androidx's RecyclerView
         * builds only visible rows and recycles them.
         */
        void fill(RecyclerView parent) {
            parent.removeAllViews();
            for (int i = 0; i < getItemCount(); i++) {
                VH holder = onCreateViewHolder(parent, 0);
                onBindViewHolder(holder, i);
                parent.addView(holder.itemView);
            }
        }
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) { this.itemView = itemView; }
    }

    public abstract static class LayoutManager {}
}
