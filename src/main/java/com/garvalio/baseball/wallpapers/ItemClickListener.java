/*
 * Callback that receives the position of a clicked item.
 */
package com.garvalio.baseball.wallpapers;

public interface ItemClickListener
{

    void onItemClick(int position);
}
