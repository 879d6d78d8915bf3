/*
 * Lists on-device videos in a RecyclerView, showing each size in kilobytes, the title and a
 * thumbnail that ImageLoader loads from the video id. Tapping a card records its position and
 * opens a PreviewVideoDialogFragment, which gets this adapter as its callback and can call
 * DeleteVideo or ShareVideo with an index. Deleting removes the file, asks the media scanner to
 * rescan that path and drops the list entry at the recorded position. The position field therefore
 * links the click handlers to the delete path. A separate map tracks selected positions, and each
 * change to it refreshes every row.
 */
package org.cydelix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.goldeagle.minivideos.PreviewVideoDialogFragment;
import com.goldeagle.minivideos.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.cydelix.javafiles.Video;
import org.cydelix.lazy.ImageLoader;

public class LocalVideoListAdapter extends RecyclerView.Adapter<LocalVideoListAdapter.ViewHolder> implements PreviewVideoDialogFragment.PreviewVideoDialogCallbacks {
    Context act;
    LayoutInflater inflater;
    FragmentManager fm;
    /**
     * Index of the card last tapped or long-pressed; DeleteVideo(String) removes the list entry at
     * this index after a file is deleted.
     */
    private int position;
    List<Video> videoList;
    ImageLoader loader;
    /**
     * Keys are adapter positions; a key holding false stays in the map but is reported as
     * unchecked by isPositionChecked.
     */
    private HashMap<Integer, Boolean> mSelection = new HashMap<Integer, Boolean>();

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView artist;
        ImageView poster;
        CardView card;
        LinearLayout ll;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.local_video_listview_items, parent, false);
        ViewHolder vh = new ViewHolder(v);
        vh.title = v.findViewById(R.id.lcVideoTitle);
        vh.artist = v.findViewById(R.id.lcVideoArtist);
        vh.poster = v.findViewById(R.id.lcVideoImage);
        vh.card = v.findViewById(R.id.card_view);
        vh.ll = v.findViewById(R.id.ll);
        // On ACTION_DOWN from Lollipop onward, moves the background drawable's hotspot to the
        // touch point so the ripple starts under the finger; returning false lets the event
        // continue to other handlers.
        vh.ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                final int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.getBackground().setHotspot(motionEvent.getX(),
                            motionEvent.getY());
                }
                return false;
            }
        });
        return vh;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position)

    {
        // getSize must parse as an int or a NumberFormatException is thrown; integer division
        // truncates, e.g. "2048000" shows as "2000Kb".
        holder.artist.setText(Integer.parseInt(videoList.get(position).getSize()) / 1024 + "Kb");
        // Title and thumbnail are read through holder.getPosition(), while the size line uses the
        // position argument passed to this method.
        holder.title.setText(videoList.get(holder.getPosition()).getTitle());
        if (holder.poster != null)
            loader.DisplayImage(videoList.get(holder.getPosition()).getId(), holder.poster);

        // Listeners are replaced on every bind and read holder.getPosition() at click time, so
        // they follow the row's current position rather than the one it had when bound.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored before the dialog is shown so that a later delete callback removes the
                // row at this index.
                setPosition(holder.getPosition());
                PreviewVideoDialogFragment newFragment = new PreviewVideoDialogFragment();
                newFragment
                        .setExtraInfo(videoList.get(holder.getPosition()), holder.getPosition(), LocalVideoListAdapter.this);
                newFragment.show(fm, "dialog");
            }
        });

        holder.card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Only records the position; returning false leaves the long press unconsumed for
                // other handlers.
                setPosition(holder.getPosition());
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public LocalVideoListAdapter(Context activity, List<Video> list, FragmentManager FM) {
        super();
        fm = FM;
        act = activity;
        videoList = list;
        inflater = LayoutInflater.from(activity);
        loader = new ImageLoader(act, 50, false);
    }

    /**
     * Removes by index and notifies only that item, so later rows shift down by one; keys in the
     * selection map stay as they were.
     */
    public void removeItem(int position) {
        videoList.remove(position);
        notifyItemRemoved(position);
    }

    public int getCount() {
        return videoList.size();
    }

    public Object getItem(int position) {
        return videoList.get(position);
    }

    /**
     * Every item reports id 0.
     */
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean DeleteVideo(int pos) {
        return DeleteVideo(videoList.get(pos).getPath());
    }

    @Override
    public void ShareVideo(int pos) {
        ShareVideo(videoList.get(pos).getPath());
    }

    /**
     * On success, rescans the deleted path so media queries drop it, removes the row at the stored
     * position and shows a toast. A failed delete leaves the list unchanged and shows a failure
     * toast. Returns File.delete's result.
     */
    public boolean DeleteVideo(String PathtoFile) {
        File file = new File(PathtoFile);
        boolean deleted = file.delete();
        if (deleted) {
            MediaScannerConnection.scanFile(act, new String[]{PathtoFile},
                    null, null);
            videoList.remove(position);
            notifyItemRemoved(position);
            Toast.makeText(act, "Video eliminado", Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(act, "Ups! no se pudo eliminar",
                    Toast.LENGTH_SHORT).show();
        }
        return deleted;
    }

    public void ShareVideo(String PathtoFile) {
        try {
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                    act.getString(R.string.share_message_subject));
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                    act.getString(R.string.share_message_body)
                            + "\n\n"
                            + act.getString(R.string.share_text)
                            + "\n"
                            + act.getString(R.string.visit_app)
                            + " http://play.google.com/store/apps/details?id="
                            + act.getPackageName());
            emailIntent.setType("video/3gp");
            Uri uri = Uri.parse("file://" + PathtoFile);
            emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
            act.startActivity(emailIntent);
        } catch (Exception e) {
            Toast.makeText(act, "Ups! No se ha podido compartir.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses the video id as a long, which throws NumberFormatException if it is not numeric, and
     * asks MediaStore for the MINI_KIND thumbnail on the calling thread.
     */
    public Bitmap getThumbnail(int pos) {
        return MediaStore.Video.Thumbnails.getThumbnail(
                act.getContentResolver(),
                Long.parseLong(videoList.get(pos).getId()),
                MediaStore.Video.Thumbnails.MINI_KIND,
                new BitmapFactory.Options());
    }

    /**
     * Calls getThumbnail in doInBackground and sets the result on the given ImageView in
     * onPostExecute, using a bundled drawable when the result is null.
     */
    class LoadThumbnail extends AsyncTask<Void, Void, Bitmap> {
        int position;
        ImageView thumbnailContainer;

        public LoadThumbnail(int p, ImageView imgView) {
            position = p;
            thumbnailContainer = imgView;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            return getThumbnail(position);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result == null)
                thumbnailContainer.setImageDrawable(act.getResources()
                        .getDrawable(R.drawable.adele));
            else
                thumbnailContainer.setImageBitmap(result);
            super.onPostExecute(result);
        }
    }

    /**
     * Each selection change calls notifyDataSetChanged, which rebinds every visible row.
     */
    public void setNewSelection(int position, boolean value) {
        mSelection.put(position, value);
        notifyDataSetChanged();
    }

    public boolean isPositionChecked(int position) {
        Boolean result = mSelection.get(position);
        // Positions absent from the map read as unchecked.
        return result == null ? false : result;
    }

    public Set<Integer> getCurrentCheckedPosition() {
        // Returns the map's live key set, so later puts and removes show through it, and it also
        // holds keys whose value is false.
        return mSelection.keySet();
    }

    public void removeSelection(int position) {
        mSelection.remove(position);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        // Replaces the map instead of clearing it, so a key set taken earlier from
        // getCurrentCheckedPosition keeps the old entries.
        mSelection = new HashMap<Integer, Boolean>();
        notifyDataSetChanged();
    }
}
