/*
 * Holds the emoji keyboard's people page as a static array, built once when the class loads by
 * passing one space-separated string to EmojiTable.of; the private constructor leaves the array as
 * the class's only use.
 */
package app.core;

/**
 * The emoji keyboard's people page.
 */
public final class EmojiPeople {

    /**
     * Only single spaces split the list, so a multi-character emoji such as a symbol with a
     * variation selector stays one entry; array index follows the order in the string.
     */
    public static final Emoji[] emojis = EmojiTable.of(
            "😀 😃 😄 😁 😆 😅 😂 🤣 ☺️ 😊 😇 🙂 🙃 😉 😌 😍 😘 😗 😙 😚 😋 😛 😝 😜 🤪 🤨 🧐 🤓 😎 🤩 " +
            "😏 😒 😞 😔 😟 😕 🙁 ☹️ 😣 😖 😫 😩 😢 😭 😤 😠 😡 🤬 🤯 😳 😱 😨 😰 😥 😓 🤗 🤔 🤭 🤫 🤥 " +
            "😶 😐 😑 😬 🙄 😯 😦 😧 😮 😲 😴 🤤 😪 😵 🤐 🤢 🤮 🤧 😷 🤒 🤕 🤑 🤠 😈 👿 👹 👺 🤡 💩 👻 " +
            "💀 👽 👾 🤖 😺 😸 😹 😻 😼 😽 🙀 😿 😾 👐 🙌 👏 🙏 🤝 👍 👎 👊 ✊ 🤛 🤜 🤞 ✌️ 🤟 🤘 👌 👈 " +
            "👉 👆 👇 ☝️ ✋ 🤚 🖐 🖖 👋 🤙 💪 ✍️ 💅 👂 👃 👣 👀 👅 👄 💋 👶 👦 👧 👱 👨 👩 👴 👵 👮 " +
            "💂 👷 👸 🤴 👳 👲 🤰 👼 🎅 🤶 🙍 🙎 🙅 🙆 💁 🙋 🙇 🤦 🤷 💆 💇 🚶 🏃 💃 🕺 👯 👭 👫 👬 💏 " +
            "💑 👪 👚 👕 👖 👔 👗 👙 👘 👠 👡 👢 👞 👟 🎩 👒 🎓 ⛑ 👑 👝 👛 👜 💼 🎒 👓 🕶 🌂");

    private EmojiPeople() {
    }
}
