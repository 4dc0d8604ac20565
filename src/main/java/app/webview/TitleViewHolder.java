/*
 * Holds a drawer-menu header row's title view, which MenuAdapter assigns after constructing it.
 */
package app.webview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleViewHolder extends RecyclerView.ViewHolder
{
  public TextView titleView;
  public TitleViewHolder(View itemView)
  {
    super(itemView);
  }
}
