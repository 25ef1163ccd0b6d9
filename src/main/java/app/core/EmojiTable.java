/*
 * Builds emoji arrays from space-separated strings for the keyboard's pages and holds the objects
 * page itself; the other pages' classes call its package-private of at their own class load.
 */
package app.core;

/**
 * The emoji keyboard's objects page.
 */
public final class EmojiTable {

    public static final Emoji[] emojiObjects = of(
            "⌚ 📱 📲 💻 ⌨️ 🖥 🖨 🖱 🖲 🕹 🗜 💽 💾 💿 📀 📼 📷 📸 📹 🎥 📽 🎞 📞 ☎️ 📟 📠 📺 📻 🎙 " +
            "🎚 🎛 ⏱ ⏲ ⏰ 🕰 ⌛ ⏳ 📡 🔋 🔌 💡 🔦 🕯 🗑 🛢 💸 💵 💴 💶 💷 💰 💳 💎 ⚖️ 🔧 🔨 ⚒ 🛠 ⛏ " +
            "🔩 ⚙️ ⛓ 🔫 💣 🔪 🗡 ⚔️ 🛡 🚬 ⚰️ ⚱️ 🏺 🔮 📿 💈 ⚗️ 🔭 🔬 🕳 💊 💉 🌡 🚽 🚰 🚿 🛁 🛀 " +
            "🛎 🔑 🗝 🚪 🛋 🛏 🛌 🖼 🛍 🛒 🎁 🎈 🎏 🎀 🎊 🎉 🎎 🏮 🎐 ✉️ 📩 📨 📧 💌 📥 📤 📦 🏷 📪 📫 " +
            "📬 📭 📮 📯 📜 📃 📄 📑 📊 📈 📉 🗒 🗓 📆 📅 📇 🗃 🗳 🗄 📋 📁 📂 🗂 🗞 📰 📓 📔 📒 📕 📗 " +
            "📘 📙 📚 📖 🔖 🔗 📎 🖇 📐 📏 📌 📍 ✂️ 🖊 🖋 ✒️ 🖌 🖍 📝 ✏️ 🔍 🔎 🔏 🔐 🔒 🔓");

    private EmojiTable() {
    }

    /** The emoji of a space-separated list, in order. */
    static Emoji[] of(String list) {
        // String.split drops trailing empty strings but keeps inner ones, so "a b" gives two
        // entries while "a  b" gives three, the middle one empty.
        String[] texts = list.split(" ");
        Emoji[] emojis = new Emoji[texts.length];
        for (int i = 0; i < texts.length; i++) {
            // Each token gets its own new Emoji, so equal tokens in one list still yield separate
            // objects.
            emojis[i] = new Emoji(texts[i]);
        }
        return emojis;
    }
}
