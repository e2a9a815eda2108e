/*
 * Binds a list of AppItem entries to a RecyclerView. Each row is inflated from the layout resource
 * given at construction, shows the entry's name and its icon fetched by Picasso, and opens the
 * entry's link in a viewing app when tapped. The adapter keeps the caller's list reference rather
 * than a copy, so callers change that list and then call refresh.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.taltevio.screenmirroring.R;

import java.util.List;

public class TrendingAppAdapter extends RecyclerView.Adapter<TrendingAppAdapter.Holder> {
    public Context context;
    public List<AppItem> list;
    public int itemLayout;

    public TrendingAppAdapter(Context context, List<AppItem> list, int itemLayout) {
        this.context = context;
        this.list = list;
        this.itemLayout = itemLayout;
    }

    /**
     * Redraws every row; this is needed after the shared list changes, because the adapter is not
     * told of edits made to it.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        return new Holder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final AppItem item = list.get(position);
        holder.name.setText(item.name);
        // The placeholder shows until Picasso has fetched the icon at item.url.
        Picasso.with(context).load(item.url).placeholder(R.drawable.icon_placeholder).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.link)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.app_icon);
            name = view.findViewById(R.id.app_name);
        }
    }
}
