/*
 * Drives the drawer's hamburger-to-arrow indicator and refreshes the options menu when the drawer
 * opens or closes. The constructor picks the action-bar toggle delegate and builds a
 * DrawerArrowDrawable in its themed context. Slide events feed a clamped offset into
 * setIndicatorOffset. BaseDrawerActivity reads these fields to resync the indicator after
 * configuration changes.
 */
package app.webview;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import my.gov.norlenix.service.R;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

public final class DrawerToggleListener implements DrawerLayout.DrawerListener
{
  public final ActionBarDrawerToggle.Delegate toggle;
  public final BaseDrawerActivity activity;
  public final DrawerArrowDrawable indicator;
  public final DrawerLayout drawerLayout;
  /**
   * String ids for the indicator's content description: openRes is used while the drawer is closed
   * and closeRes while it is open.
   */
  public final int openRes;
  public final int closeRes;
  /**
   * Starts false and is only ever set to true, by BaseDrawerActivity, once the delegate reports
   * the navigation icon hidden.
   */
  public boolean opened;

  public DrawerToggleListener(BaseDrawerActivity activity, Activity activity2, DrawerLayout drawerLayout)
  {
    this.activity = activity;
    opened = false;
    // A host that provides a drawer-toggle delegate hands over its own. Any other activity uses
    // this activity's delegate.
    if(activity2 instanceof ActionBarDrawerToggle.DelegateProvider)
    {
      ActionBarDrawerToggle.DelegateProvider provider = (ActionBarDrawerToggle.DelegateProvider) activity2;
      toggle = provider.getDrawerToggleDelegate();
    }
    else
    {
      toggle = activity.getDrawerToggleDelegate();
    }

    this.drawerLayout = drawerLayout;
    openRes = R.string.SYSTEM_DRAWER_OPEN;
    closeRes = R.string.SYSTEM_DRAWER_CLOSE;
    indicator = new DrawerArrowDrawable(toggle.getActionBarThemedContext());
    toggle.getThemeUpIndicator();
  }

  @Override
  public final void onDrawerOpened(View drawerView)
  {
    activity.supportInvalidateOptionsMenu();
  }

  @Override
  public final void onDrawerSlide(View drawerView, float slideOffset)
  {
    // Out-of-range offsets are clamped, e.g. -0.2 becomes 0 and 1.3 becomes 1.
    setIndicatorOffset(Math.min(1.0F, Math.max(0.0F, slideOffset)));
  }

  @Override
  public final void onDrawerClosed(View drawerView)
  {
    activity.supportInvalidateOptionsMenu();
  }

  public final void setIndicatorOffset(float offset)
  {
    DrawerArrowDrawable box = indicator;
    // Only the exact end points change the mirroring: it turns on when fully open and off when
    // fully closed. Values in between keep the last mirroring and only move the progress.
    if (offset == 1.0F)
    {
      box.setVerticalMirror(true);
      {
        box.invalidateSelf();
      }
    }
    else if (offset == 0.0F)
    {
      box.setVerticalMirror(false);
      box.invalidateSelf();
    }
    box.setProgress(offset);
  }

  @Override
  public final void onDrawerStateChanged(int newState)
  {
  }
}
