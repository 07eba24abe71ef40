/*
 * Defines the entries of an image picker menu as action list items. The fixed camera and gallery
 * entries carry a localized text key and an icon name, while entries built at runtime carry a
 * given name and drawable.
 */
package com.seldezo.ui

import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import com.seldezo.R

sealed class ImagePickerItem(
    itemID: Int,
    name: String? = null,
    nameKey: String? = "",
    image: String? = null,
    bitmap: android.graphics.drawable.Drawable? = null
) :
    ActionListItem(
        id = itemID,
        textKey = nameKey,
        textString = name,
        image = image,
        imageDrawable = bitmap
    ) {

    object CameraPickItem : ImagePickerItem(
        itemID = R.id.menu_image_pick_camera,
        image = "ic_camera",
        nameKey = "take_from_camera"
    )

    class CustomPickItem(itemID: Int, name: String, bitmap: Drawable?) :
        ImagePickerItem(itemID = itemID, name = name, bitmap = bitmap)

    object GalleryPickItem : ImagePickerItem(
        nameKey = "select_from_library",
        itemID = R.id.menu_image_pick_gallery,
        image = "ic_gallery"
    )

    class ActivityPickItem(
        info: ActivityInfo,
        name: String,
        bitmap: Drawable?
    ) : ImagePickerItem(
        itemID = 1,
        name = name,
        bitmap = bitmap
    ) {
        val activityInfo: ActivityInfo = info
    }
}
