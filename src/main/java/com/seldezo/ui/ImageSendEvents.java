/*
 * Lets the image picker send the chosen images to one contact, or to one recipient in a channel.
 * The picker calls addImages with the chosen bundles. Each bundle's bitmap is scaled and
 * compressed into a full-size JPEG and a thumbnail JPEG, and both go to
 * MessageEnvironment.sendImage along with the channel id and recipient. The account given at
 * construction is checked against the activity's active account before the loop and again before
 * each send, so nothing is sent once that account's network is no longer the active one. Progress
 * and titles go to the activity's toolbar and toasts, and most other picker hooks return fixed
 * values.
 */
package com.seldezo.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.seldezo.accounts.Account;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.events.ContactListChangedEvent;
import com.seldezo.events.Event;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.platform.ImageUtils;
import com.seldezo.core.ServiceLocator;
import com.seldezo.util.BooleanHolder;

class ImageSendEvents implements ImagePickEvents {
    Account account;
    SeldezoActivity activity;
    ImageSource adapter;
    String chid;
    Contact contact;
    MessageEnvironment env;
    int minImageCount;
    SendImageParams params;
    ChannelUser recipient;

    public ImageSendEvents(SeldezoActivity activity, int minImageCount, Account account, Contact contact, ImageSource adapter, SendImageParams params, MessageEnvironment env, String chid, ChannelUser recipient) {
        this.activity = activity;
        this.minImageCount = minImageCount;
        this.account = account;
        this.contact = contact;
        this.adapter = adapter;
        this.params = params;
        this.env = env;
        this.chid = chid;
        this.recipient = recipient;
    }

    @Override
    public boolean allowsMultiple() {
        return this.canSendImage();
    }

    /**
     * Asks the activity's image-button use case about the contact's current entry in this
     * account's contact list. The picker allows several images only when the button is visible and
     * the holder also comes back true.
     */
    private boolean canSendImage() {
        BooleanHolder holder = new BooleanHolder();
        return ((SeldezoActivity) activity)._imageButtonVisibilityUseCase.isVisible(this.account.getContactList().getCurrent(this.contact), holder, null, true, null) && holder.getValue();
    }

    @Override
    public ImageSource getAdapter() {
        return this.adapter;
    }

    @Override
    public boolean addImages(ImagePickEvents.ImageBundle... bundles) {
        // If the active account is no longer on this account's network, the bundles are dropped,
        // but true is still returned.
        if(!this.account.isSameNetwork(this.activity._activeAccount.get().invoke())) {
            return true;
        }

        // A resize failure stops the loop with an error only when one image was picked. In a
        // batch, the loop goes on to the compress and send steps for that image.
        boolean isSingleBundle = bundles.length == 1;
        final int length = bundles.length;
        int i = 0;
        while (i < length) {
            final ImageBundle image = bundles[i];
            Bitmap fullSize = ImageUtils.scaleBitmap(image.bitmap, this.params.getSideSize(), false);
            if (fullSize == null && isSingleBundle) {
                this.activity.showError(ServiceLocator.getLocalizer().getString("profile_error_picture_resize"));
                break;
            }

            final byte[] fullSizeJpegBytes = ImageUtils.compressToJpeg(fullSize, this.params.getFileSize());

            // Only a bitmap that scaleBitmap newly created is recycled. The bundle's own bitmap is
            // still needed for the thumbnail below.
            if (fullSize != null && fullSize != image.bitmap) {
                fullSize.recycle();
            }

            final Bitmap original = image.bitmap;
            // The thumbnail is scaled from the original bitmap rather than from the full-size
            // copy, which may already be recycled. Its size comes from getFittedSize with a bound
            // of 160, and it is compressed with a limit of 20480 where the full-size image uses
            // params.getFileSize().
            final Bitmap thumbnail = ImageUtils.scaleBitmap(original, ImageUtils.getFittedSize(original.getWidth(), image.bitmap.getHeight(), 160), false);
            if (thumbnail == null && isSingleBundle) {
                activity.showError(ServiceLocator.getLocalizer().getString("profile_error_picture_resize"));
                break;
            }

            final byte[] thumbnailJpegBytes = ImageUtils.compressToJpeg(thumbnail, 20480);

            if (thumbnail != null && thumbnail != image.bitmap) {
                thumbnail.recycle();
            }

            // Checked again for every image because the active account can change while a batch is
            // being compressed.
            final Account accountNow = activity._activeAccount.get().invoke();
            if (account.isSameNetwork(accountNow)) {
                final MessageEnvironment env = this.env;
                final Contact contact = this.contact;
                final String mimeType = "image/jpeg";
                env.sendImage(contact, thumbnailJpegBytes, fullSizeJpegBytes, image.camera ? "camera" : "library", image.timeTaken, image.imageIndex, image.multiImageSize, mimeType, chid, recipient);
            }
            ++i;
        }

        return true;
    }

    @Override
    public int getImageCount() {
        // Derived from the side size rather than counted: a side size of 640 gives 640 * 3 / 2 =
        // 960.
        return this.params.getSideSize() * 3 / 2;
    }

    @Override
    public Drawable getThumbnail(int imageIndex) {
        return null;
    }

    @Override
    public CharSequence getItemTitle(int imageIndex) {
        return null;
    }

    @Override
    public boolean canTakePhoto() {
        return true;
    }

    @Override
    public int getMaxImageCount() {
        return 0;
    }

    @Override
    public int getMinImageCount() {
        return this.minImageCount;
    }

    /**
     * Event types 0, 1, 21 to 24, 41, 42 and 54 always return true. Type 7 is cast to
     * ContactListChangedEvent and returns true only when the change includes this contact, and
     * every other type returns false.
     */
    @Override
    public boolean handleEvent(Event evt) {
        int evtType = evt.getType();
        if(evtType != 0 && evtType != 1) {
            if(evtType == 7) {
                return (((ContactListChangedEvent) evt)).containsContact(this.contact);
            }

            if(evtType != 54 && evtType != 41 && evtType != 42) {
                switch(evtType) {
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                        break;
                    default:
                        return false;
                }
            }
        }

        return true;
    }

    @Override
    public SeldezoActivity getActivity() {
        return this.activity;
    }

    @Override
    public boolean isLoading() {
        return true;
    }

    @Override
    public boolean isSendable() {
        return false;
    }

    @Override
    public void refresh(boolean enabled) {
        this.activity.setPresenterEnabled(enabled);
    }

    @Override
    public void removeImage(int imageIndex) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void setTitle(CharSequence newTitle) {
        this.activity.showToast(newTitle);
    }

    @Override
    public CharSequence getTitle() {
        return ServiceLocator.getLocalizer().getString("menu_send_image");
    }
}
