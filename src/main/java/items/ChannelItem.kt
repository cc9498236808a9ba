package items

import androidx.annotation.DrawableRes

/** An action icon beside the navigation menu; [id] tells the action. */
data class ChannelItem(val id: Int, @DrawableRes val icon: Int)
