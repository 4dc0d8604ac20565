package app.webview;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.a_2;
import androidx.appcompat.app.i0;
import androidx.appcompat.app.m_2;
import androidx.drawerlayout.widget.DrawerLayout;

import my.gov.norlenix.service.R;

import app.bridge.CallbackAdapter;
import drawer.DrawerCallback;
import graphics.ToggleDrawable;

/**
 * Keeps the drawer indicator in step with the drawer's slide position.
 */
public final class DrawerToggleListener implements DrawerCallback
{
  public final CallbackAdapter toggle;
  public final BaseDrawerActivity activity;
  public final ToggleDrawable indicator;
  public final DrawerLayout drawerLayout;
  public final int openRes;
  public final int closeRes;
  public boolean opened;

  public DrawerToggleListener(BaseDrawerActivity activity, Activity activity2, DrawerLayout drawerLayout)
  {
    this.activity = activity;
    opened = false;
    // Hosts of type a_2 go through the delegate from i() with mode 2. Any other activity is
    // wrapped directly with mode 1.
    if(activity2 instanceof a_2)
    {
      a_2 activity3 = (a_2) activity2;
      m_2 appcompatActivity = (m_2) activity3;
      i0 delegate = (i0) appcompatActivity.i();
      delegate.getClass();
      toggle = new CallbackAdapter(2, delegate);
    }
    else
    {
      toggle = new CallbackAdapter(1, activity2);
    }

    this.drawerLayout = drawerLayout;
    openRes = R.string.SYSTEM_DRAWER_OPEN;
    closeRes = R.string.SYSTEM_DRAWER_CLOSE;
    indicator = new ToggleDrawable(toggle.getContext());
    toggle.getUpIndicator();
  }

  @Override
  public final void onDrawerOpened(View drawerView)
  {
    activity.i().a();
  }

  @Override
  public final void onDrawerSlide(float slideOffset)
  {
    // The offset is clamped to 0..1, so an overshoot of 1.2 draws as 1.0.
    setIndicatorOffset(Math.min(1.0F, Math.max(0.0F, slideOffset)));
  }

  @Override
  public final void onDrawerClosed(View drawerView)
  {
    activity.i().a();
  }

  public final void setIndicatorOffset(float offset)
  {
    ToggleDrawable box = indicator;
    // The exact comparisons rely on the clamp, which yields exactly 0 and 1 at the ends. The
    // mirror flips only at the ends and is kept in between. invalidateSelf runs only when it
    // actually flips.
    if (offset == 1.0F)
    {
      if (!box.verticalMirror)
      {
        box.verticalMirror = true;
        box.invalidateSelf();
      }
    }
    else if ((offset == 0.0F) && (box.verticalMirror))
    {
      box.verticalMirror = false;
      box.invalidateSelf();
    }
    box.setProgress(offset);
  }
}
