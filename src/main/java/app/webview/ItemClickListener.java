/*
 * Click handler that MenuAdapter attaches to every drawer row. It carries the row's item, the
 * ItemHost and a type: 0 for icon rows, 1 for header rows.
 */
package app.webview;

import android.view.View;

import my.gov.norlenix.service.lib.tool.ParcelableArrayMap;

import common.ItemHost;

public final class ItemClickListener implements View.OnClickListener
{
  public final int type;
  public final ItemHost owner;
  public final ParcelableArrayMap item;

  public ItemClickListener(ItemHost owner, ParcelableArrayMap item, int type)
  {
    this.type = type;
    this.owner = owner;
    this.item = item;
  }

  @Override
  public final void onClick(View view)
  {
    // Both branches read the item's id and cast the host's target to DrawerMenuFragment, so the
    // host must wrap that fragment or the cast throws.
    switch(type)
    {
    case 0:
    {
      ItemHost owner = this.owner;

      String id = (String) item.map.get("id");
      DrawerMenuFragment menu = (DrawerMenuFragment) owner.target;

      menu.getClass();

      break;
    }
    default:
    {
      ItemHost owner = this.owner;

      String id = (String) item.map.get("id");
      DrawerMenuFragment menu = (DrawerMenuFragment) owner.target;

      menu.getClass();

      break;
    }
    }
  }
}
