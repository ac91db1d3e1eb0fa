/*
 * Checks that the catalogue hub opens the same five screens from its five tiles and from the five
 * rows of its grid, with tile i and row i leading to the same screen: Bazaar, Standard,
 * Performance, Favourites and MS series.
 */
package com.galvitia.lbaluminium.Catalog;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.galvitia.lbaluminium.Favourites.FavouriteActivity;
import com.galvitia.lbaluminium.R;

import org.junit.Test;

public class CatalogTest extends ListTest {
    @Test
    public void tilesAndGridOpenEachCatalogue() {
        CatalogActivity catalog = start(CatalogActivity.class, new Intent(app, CatalogActivity.class));
        leaveAndReturn(catalog);
        int[] tiles = {R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4, R.id.rl_5};
        Class<?>[] screens = {BazaarActivity.class, StandardActivity.class, PerformanceActivity.class,
                FavouriteActivity.class, MsSeriesActivity.class};
        RecyclerView grid = list(catalog, R.id.recycleCatalog, 5);
        // opened consumes the next started intent, so each tile's intent is checked before the
        // grid row at the same index is tapped.
        for (int i = 0; i < 5; i++) {
            catalog.findViewById(tiles[i]).performClick();
            opened(catalog, screens[i]);
            tap(grid, i);
            opened(catalog, screens[i]);
        }
    }
}
