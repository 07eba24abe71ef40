/*
 * Sorts an icon into a bucket by its shorter side, compared with dimension resources. A side up to
 * the small, medium or large limit gives that size, and a side at or above the giant limit gives
 * Giant. Anything between the large and giant limits gives Unknown. isSized is true only for
 * Small, Medium and Large.
 */
package com.seldezo.contacts.profiles;

import com.seldezo.core.R;
import com.seldezo.ui.UiHelper;

public enum ProfileIconSize
{
  Small,  Medium,  Large,  Giant,  Unknown;
  
  public static ProfileIconSize fromSize(float width, float height)
  {
    float min = Math.min(width, height);
    if (min <= UiHelper.getDimensionPixelSize(R.dimen.contact_profile_icon_size_small)) {
      return Small;
    }
    if (min <= UiHelper.getDimensionPixelSize(R.dimen.contact_profile_icon_size_medium)) {
      return Medium;
    }
    if (min <= UiHelper.getDimensionPixelSize(R.dimen.contact_profile_icon_size_large)) {
      return Large;
    }
    if (min >= UiHelper.getDimensionPixelSize(R.dimen.contact_profile_icon_size_giant)) {
      return Giant;
    }
    return Unknown;
  }
  
  public static boolean isSized(ProfileIconSize size)
  {
    return (size == Small) || (size == Medium) || (size == Large);
  }
}
