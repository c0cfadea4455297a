/*
 * Adapts a list of FileItem for a RecyclerView. setItems swaps the list and redraws every row,
 * each row is a plain TextView built in code, and binding sets the row text and a click handler
 * that hands that row's item to the registered listener.
 */
package explorer;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Shows FileItems as text rows (folders end in "/") and reports a tapped row to its listener. */
public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(FileItem item);
    }

    private final Context context;
    /**
     * Starts empty so counting and binding work before the first setItems.
     */
    private List<FileItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    public FileAdapter(Context context) { this.context = context; }

    public void setItems(List<FileItem> items) {
        // The given list is kept, not copied, so later changes to it appear only after another
        // notify call; a null list makes getItemCount throw.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) { this.listener = listener; }

    @Override
    public int getItemCount() { return items.size(); }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // setPadding takes pixels, while setTextSize(float) takes scaled pixels.
        row.setPadding(32, 24, 32, 24);
        row.setTextSize(18);
        return new RecyclerView.ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are recycled, so the text and click handler are reset on every bind, and the
        // handler captures this position's item; the parent entry shows ".." whatever its name.
        FileItem item = items.get(position);
        ((TextView) holder.itemView).setText(item.isParentEntry() ? ".."
                : item.isDirectory() ? item.getName() + "/" : item.getName());
        // The listener is read at click time: the activity sets it after the first listing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(item);
        });
    }
}
