/*
 * Drawer fragment that lists navigation entries in a RecyclerView through MenuAdapter.
 * onCreateView inflates the list and binds an empty adapter. onResume rebuilds a fixed list of one
 * header and two entries and attaches a new adapter each time. Row clicks reach ItemClickListener
 * through an ItemHost that wraps this fragment.
 */
package app.webview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import my.gov.norlenix.service.R;
import my.gov.norlenix.service.lib.tool.ParcelableArrayMap;

import util.UrlHelper;
import common.ItemHost;

public class DrawerMenuFragment extends Fragment
{
  public RecyclerView recyclerView;
  public MenuAdapter adapter;
  /**
   * Builds a new adapter on every call instead of updating the old one. recyclerView must already
   * be set by onCreateView; any exception, such as one caused by a null recyclerView, is caught
   * and ignored.
   */
  public final void setMenuItems(ArrayList items)
  {
    try
    {
      // ItemHost of type 1 with this fragment as its target. ItemClickListener casts that target
      // back to DrawerMenuFragment.
      ItemHost owner = new ItemHost(1, this);
      MenuAdapter adapter = new MenuAdapter();
      adapter.items = items;
      adapter.listener = owner;
      this.adapter = adapter;
      recyclerView.setAdapter(adapter);
      // A fixed size lets RecyclerView skip re-measuring the list itself when its items change.
      recyclerView.setHasFixedSize(true);
      getActivity();
      recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
    catch(Exception ex){}
  }
  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    DrawerLayout layout = (DrawerLayout) getActivity().findViewById(R.id.drawer);
  }
  @Override
  public final void onAttach(Context context)
  {
    super.onAttach(context);
    try
    {
      // A ClassCastException from the context check is caught, so attaching never fails because of
      // it.
      UrlHelper.checkContext(context);
    }
    catch(ClassCastException ex){}

  }
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.page_drawer_recyclerview, container, false);
    recyclerView = view.findViewById(R.id.menuView);
    ArrayList items = new ArrayList();
    // An empty list makes the adapter exist before onResume replaces it.
    setMenuItems(items);
    return view;
  }
  @Override
  public final void onPause()
  {
    super.onPause();
  }
  @Override
  public final void onResume()
  {
    super.onResume();
    // MenuAdapter uses each item's count as the view type: 5 renders as a title-only header and 4
    // as an icon row. Each resume builds three items, the GENERAL header followed by Home and
    // News.
    ArrayList list = new ArrayList();
    androidx.collection.ArrayMap item = new androidx.collection.ArrayMap(0);
    item.put("id", "general");
    item.put("icon", "");
    item.put("title", "GENERAL");
    ParcelableArrayMap ob = new ParcelableArrayMap(5, item);
    list.add(ob);
    item = new androidx.collection.ArrayMap(0);
    item.put("id", "home");
    item.put("icon", "ic_action_bookmark");
    item.put("title", "Home");
    ob = new ParcelableArrayMap(4, item);
    list.add(ob);
    item = new androidx.collection.ArrayMap(0);
    item.put("id", "news");
    item.put("icon", "ic_action_bookmark");
    item.put("title", "News");
    ob = new ParcelableArrayMap(4, item);
    list.add(ob);
    setMenuItems(list);
    // Notifies the adapter that setMenuItems has just attached.
    adapter.notifyDataSetChanged();
  }
  @Override
  public final void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
  }
  @Override
  public final void onStart()
  {
    super.onStart();
  }
  @Override
  public final void onStop()
  {
    super.onStop();
  }
}
