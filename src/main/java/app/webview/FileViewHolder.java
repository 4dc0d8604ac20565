/*
 * Row holder for FileAdapter. The constructor looks up the container, thumbnail and name views
 * once and keeps the owning adapter, which FileClickListener reads to update the selected row.
 */
package app.webview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.e1_2;

import my.gov.norlenix.service.R;

public final class FileViewHolder extends e1_2
{
  public final LinearLayout container;
  public final ImageView thumbnail;
  public final TextView nameView;
  public final FileAdapter adapter;
  public FileViewHolder(FileAdapter adapter, View itemView)
  {
    super(itemView);
    this.adapter = adapter;
    container = a.findViewById(R.id.cv);
    thumbnail = a.findViewById(R.id.imgFile);
    nameView = a.findViewById(R.id.txtFileName);
    TextView captionView = a.findViewById(R.id.txtFileCaption);
  }
}
