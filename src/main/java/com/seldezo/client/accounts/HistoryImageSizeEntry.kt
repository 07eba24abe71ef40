package com.seldezo.client.accounts

import com.seldezo.accounts.AccountsConfig

class HistoryImageSizeEntry(config: AccountsConfig, account: PictureAccount) : IntAccountSetting("historyImageSize", config, account) {

    /**
     * Safe cast in practice: this entry is only built with a PictureAccount.
     */
    override fun getAccount() = super.getAccount() as PictureAccount

    override fun getLocalValue(): Int = getAccount().history_image_size

    override fun storeValue(value: Int) {
        getAccount().history_image_size = value
    }
}
