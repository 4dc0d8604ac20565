/*
 * Base activity for screens that show either a navigation drawer or a plain page, chosen by
 * layoutMode in onCreate. It applies the stored language to the base context, colours the status
 * bar by night mode, and inflates a toolbar variant into a ViewStub. In drawer mode it builds a
 * DrawerToggleListener and puts a DrawerMenuFragment into the left menu. onConfigurationChanged
 * resyncs the drawer indicator with the drawer's open state, and selectedNavPosition survives
 * recreation through the saved bundle.
 */
package app.webview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import locale.LocaleWrapper;

import java.util.List;

import my.gov.norlenix.service.R;
import my.gov.norlenix.service.SYSTEM_Global;

import androidx.appcompat.app.ActionBarDrawerToggle;
import compat.ColorCompat;
import mode.LayoutModeUtil;
import shell.AppUtils;

public abstract class BaseDrawerActivity extends AppCompatActivity
{
  public Toolbar toolbar;
  public DrawerLayout drawerLayout;
  /**
   * Created only in the drawer branch of onCreate; onConfigurationChanged dereferences it, so it
   * must be set whenever that branch runs.
   */
  public DrawerToggleListener drawerToggle;
  public FrameLayout contentArea;
  /**
   * Restored from "selected_navigation_drawer_position" in both onCreate and
   * onRestoreInstanceState; stays 0 when nothing was saved.
   */
  public int selectedNavPosition = 0;
  /**
   * In onCreate, LayoutModeUtil.ordinal of this value picks the page: 0 builds the drawer page, 1
   * the plain page, and any other value only sets the drawer layout.
   */
  public int layoutMode = 1;
  /**
   * Ordinal 0 or an unknown ordinal selects the shadowed toolbar, 1 the toolbar without shadow,
   * and 2 the collapsing-image toolbar.
   */
  public int toolbarMode = 1;

  @Override
  public final void attachBaseContext(Context newBase)
  {
    // The wrap happens before onCreate, so resource lookups from then on use the saved language;
    // "en" is used when no language is stored.
    super.attachBaseContext(LocaleWrapper.wrap(newBase, SYSTEM_Global.prefs.getString(SYSTEM_Global.languageKey, "en")));
  }

  public final void setupToolbar()
  {
    int layoutResId;
    switch(LayoutModeUtil.ordinal(toolbarMode))
    {
    // An unknown ordinal falls through into case 0 and gets the shadowed toolbar.
    default:
    case 0: { layoutResId = R.layout.toolbar; break; }
    case 1: { layoutResId = R.layout.toolbar_no_shadow; break; }
    case 2: { layoutResId = R.layout.toolbar_collapsing_image; break; }
    }

    // The content view must contain this ViewStub. inflate replaces the stub in the hierarchy, so
    // a second setupToolbar call on the same content view would no longer find it.
    ViewStub stub = findViewById(R.id.main_toolbar);
    stub.setLayoutResource(layoutResId);
    View toolbarContainer = stub.inflate();
    toolbar = toolbarContainer.findViewById(R.id.toolbar);
    // A toolbar layout without R.id.toolbar leaves toolbar null and skips setSupportActionBar.
    if(toolbar != null)
    {
      // install the toolbar as the support action bar
      setSupportActionBar(toolbar);
      // Only for Activity hosts. The toolbar replaces any existing action bar, but a window-decor
      // action bar makes this throw instead.
        // The old action bar is destroyed before the toolbar-backed one takes its place.
    }
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    // After a configuration change, the arrow is pinned to progress 1 when the start drawer is
    // open and 0 when it is closed.
    if(LayoutModeUtil.matches(layoutMode, 1))
    {
      DrawerToggleListener listener;
      ActionBarDrawerToggle.Delegate toggle;
      DrawerLayout drawerLayout;
      listener = drawerToggle;
      listener.toggle.getThemeUpIndicator();
      drawerLayout = listener.drawerLayout;
      boolean drawerOpen = drawerLayout.isDrawerOpen(GravityCompat.START);
      listener.setIndicatorOffset(drawerOpen? 1.0F: 0.0F);
      drawerOpen = drawerLayout.isDrawerOpen(GravityCompat.START);
      // An open drawer announces the close action and a closed drawer the open action.
      int contentDescRes = drawerOpen ? listener.closeRes: listener.openRes;
      // opened is set at most once, when home-up is off. setActionBarUpIndicator runs on every
      // change regardless.
      if(!listener.opened)
      {
        toggle = listener.toggle;
        if(!toggle.isNavigationVisible())
          listener.opened = true;
      }

      toggle = listener.toggle;
      toggle.setActionBarUpIndicator(listener.indicator, contentDescRes);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    int sysUIFlag;
    // True only when the night bits equal NIGHT_NO, so an undefined night mode takes the dark
    // branch.
    boolean isLightStatusBar = ((getResources().getConfiguration().uiMode) & Configuration.UI_MODE_NIGHT_MASK) == (Configuration.UI_MODE_NIGHT_NO);
    if(isLightStatusBar)
    {
      // The light-status-bar flag asks for dark status icons over the light primary colour.
      sysUIFlag = sysUIFlag=View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
      getWindow().setStatusBarColor(ColorCompat.getColor(this, R.color.md_theme_light_primary));
      getWindow().getDecorView().setSystemUiVisibility(sysUIFlag);
    }
    else
    {
      // Clears the light-status flag so the icons stay light on the dark primary colour.
      sysUIFlag = View.SYSTEM_UI_FLAG_VISIBLE;
      getWindow().setStatusBarColor(ColorCompat.getColor(this, R.color.md_theme_dark_primary));
      getWindow().getDecorView().setSystemUiVisibility(sysUIFlag);
    }

    switch(LayoutModeUtil.ordinal(layoutMode))
    {
    case 0:
    {
      setContentView(R.layout.page_base_drawer);
      contentArea = findViewById(R.id.main_content_area);
      setupToolbar();
      if(findViewById(R.id.dummyCheckerNavigationView) != null)
      {
        List navItems = AppUtils.entries;
      }
      else
      {
        List navItems = AppUtils.entries;
        // Without the dummyCheckerNavigationView view, primary_dark replaces the status bar colour
        // set above.
        getWindow().setStatusBarColor(ColorCompat.getColor(this, R.color.primary_dark));
      }

      drawerLayout = findViewById(R.id.drawer);
      View leftContainer = findViewById(R.id.leftDrawerContainer);
      View rightContainer = findViewById(R.id.rightDrawerContainer);
      View leftView = findViewById(R.id.leftMenu);
      // An AppCompatActivity is a DelegateProvider, so the listener takes this activity's own
      // drawer-toggle delegate.
      drawerToggle = new DrawerToggleListener(this, this, drawerLayout);
      // Tagged "menu". replace removes any fragment already in R.id.leftMenu before adding the new
      // one.
      getSupportFragmentManager().beginTransaction().replace(R.id.leftMenu, new DrawerMenuFragment(), "menu").commit();
      break;
    }
    case 1:
    {
      setContentView(R.layout.page_base);
      contentArea = findViewById(R.id.main_content_area);
      setupToolbar();
      break;
    }
    default:
    {
      // Only the layout is set here; contentArea, toolbar and drawerToggle stay unset.
      setContentView(R.layout.page_base_drawer);
      break;
    }
    }

    // Null on first launch, so selectedNavPosition keeps its default of 0.
    if(savedInstanceState != null)
      selectedNavPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
  }

  @Override
  public final void onRestoreInstanceState(Bundle savedInstanceState)
  {
    super.onRestoreInstanceState(savedInstanceState);
    // Reads the same key as onCreate, with an explicit default of 0.
    selectedNavPosition = savedInstanceState.getInt("selected_navigation_drawer_position", 0);
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // Stored under the key that both restore paths read.
    outState.putInt("selected_navigation_drawer_position", selectedNavPosition);
  }
}
