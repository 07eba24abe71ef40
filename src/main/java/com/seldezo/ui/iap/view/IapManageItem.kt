/*
 * Three stateless singleton states that a when over IapManageItem must cover.
 */
package com.seldezo.ui.iap.view

sealed interface IapManageItem {
    object Idle: IapManageItem

    object Loading: IapManageItem

    object Error: IapManageItem
}
