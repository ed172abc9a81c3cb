/*
 * Binds each MyListData of a fixed array to one rv_items row, so the row count is the array length
 * and position i shows element i. RecyclerView calls onCreateViewHolder to inflate a row and keep
 * its binding in a ViewHolder. It then calls onBindViewHolder to fill that same holder, possibly
 * many times as rows are recycled.
 */
package pelverex.com.advancedWebView.Elements;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import pelverex.com.advancedWebView.databinding.RvItemsBinding;

/**
 * Shows the list data as rv_items rows, in array order.
 */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
    private final MyListData[] listdata;

    public MyRecyclerViewAdapter(MyListData[] listdata) {
        this.listdata = listdata;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        return new ViewHolder(RvItemsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyListData data = listdata[position];
        holder.binding.MainText.setText(data.getTitle());
        holder.binding.desctext.setText(data.getDescription());
        holder.binding.infoImg.setImageResource(data.getImgId());
    }

    @Override
    public int getItemCount() {
        return listdata.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final RvItemsBinding binding;

        ViewHolder(RvItemsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
