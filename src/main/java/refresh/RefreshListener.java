package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** The pull-to-refresh gesture is off; the refresh menu item reloads instead. */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
  public final int kind;

  public RefreshListener(int kind)
  {
    this.kind = kind;
  }

  @Override
  public void onRefresh()
  {
  }
}
