// Stand-in for BRVAH's MultiItemEntity: an item that tells the multi-type adapter its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
