/*
 * Renders a pickable user list from a view state: a lazy list of rows once users are loaded, a
 * centered message when the list is empty or loading failed, a spinner while loading, and nothing
 * before initialization. Each row shows an initials avatar, the name and a checkbox. A row is
 * checked when `selectedUsers` contains that exact name. Both the row and its checkbox send that
 * name to `onUserClicked`. Selection is not stored here, so the checkmark changes only after the
 * caller updates `selectedUsers`.
 */
package com.seldezo.ui.channelmanagement

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.seldezo.ui.theme.ThemeLocals
import com.seldezo.ui.theme.highlightBlueColor
import com.seldezo.ui.theme.textPrimaryEnabled
import com.seldezo.ui.theme.tokenPrimaryColor

@Composable
fun usersList(
    modifier: Modifier = Modifier,
    emptyUsersText: String,
    errorText: String,
    availableUsersViewState: State<AvailableUsersViewState>,
    selectedUsers: State<List<String>>,
    onUserClicked: (String) -> Unit,
) {
    val dimens = ThemeLocals.dimens.current
    // Reading `.value` here subscribes this composable to state changes, so a new view state
    // recomposes the matching branch.
    when (availableUsersViewState.value) {
        is AvailableUsersViewState.Success -> {
            // The cast is needed because `.value` is read through the `State` interface, so Kotlin
            // cannot smart-cast it from the `when` check.
            val users = (availableUsersViewState.value as AvailableUsersViewState.Success).users
            LazyColumn(modifier) {
                items(
                    count = users.count(),
                    key = { userKey(users[it]) },
                ) { index ->
                    val user = users[index]
                    // The checked state is worked out again for every row on recomposition by
                    // scanning the selected names.
                    val isUserInAcl = selectedUsers.value.contains(user)
                    userRow(
                        userName = user,
                        checked = isUserInAcl,
                        onUserClicked = { onUserClicked(user) },
                    )
                }
            }
        }
        is AvailableUsersViewState.Empty -> {
            Text(
                text = emptyUsersText,
                color = MaterialTheme.colors.textPrimaryEnabled,
                textAlign = TextAlign.Center,
                modifier = modifier,
                style = MaterialTheme.typography.body2,
            )
        }
        AvailableUsersViewState.Loading -> {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(dimens.grid8)
                        .align(Alignment.Center),
                    color = MaterialTheme.colors.highlightBlueColor
                )
            }
        }
        AvailableUsersViewState.Error -> {
            Text(
                text = errorText,
                color = MaterialTheme.colors.textPrimaryEnabled,
                textAlign = TextAlign.Center,
                modifier = modifier,
                style = MaterialTheme.typography.body2,
            )
        }
        // Nothing is drawn before the first load starts.
        AvailableUsersViewState.Uninitialized -> {}
    }
}

// list key
private fun userKey(userName: String): Any = userName

@Composable
fun userInitialsAvatar(username: String) {
    val dimens = ThemeLocals.dimens.current
    // This is recomputed only when `username` changes. For example, "ada  lovelace king" splits
    // into "ada", "", "lovelace" and "king". The empty piece left by the double space is dropped,
    // and the first two words give "AL". A blank name gives an empty string, so only the gray
    // circle shows.
    val userInitials = remember(key1 = username) {
        username.split(" ")
            .filter { it.isNotEmpty() }
            .take(2)
            .map { it.first().uppercaseChar() }
            .joinToString("")
    }

    Box(
        Modifier
            .size(dimens.grid8)
            .background(color = Color.Gray, shape = CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // This is kept to one unwrapped line so the initials never grow past the fixed circle;
        // wide glyphs are cut off with an ellipsis.
        Text(
            text = userInitials,
            color = Color.White,
            style = MaterialTheme.typography.subtitle2,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}

@Composable
private fun userRow(
    userName: String,
    checked: Boolean,
    onUserClicked: () -> Unit
) {
    val dimens = ThemeLocals.dimens.current
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = dimens.grid2, vertical = dimens.grid2)
            .clickable(onClick = { onUserClicked() }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        userInitialsAvatar(userName)
        Text(
            text = userName,
            modifier = Modifier
                .padding(horizontal = dimens.grid2)
                .weight(1f),
            color = MaterialTheme.colors.tokenPrimaryColor,
            style = MaterialTheme.typography.body2
        )
        val checkBoxColors = CheckboxDefaults.colors(
            checkedColor = MaterialTheme.colors.highlightBlueColor,
            checkmarkColor = MaterialTheme.colors.textPrimaryEnabled,
            uncheckedColor = MaterialTheme.colors.tokenPrimaryColor
        )
        Checkbox(
            checked = checked,
            onCheckedChange = { onUserClicked() },
            colors = checkBoxColors
        )
    }
}
