/*
 * Shows a screen for editing two whitelists held by WhitelistManager: one of player names and one
 * of entity ids. A toggle picks which list the text field and the add, remove and clear buttons
 * act on. Each edit goes to WhitelistManager and is followed by refreshDisplayList, which copies
 * the chosen set into displayList and clamps scrollOffset; drawing, wheel and arrow scrolling and
 * row clicks all read that list and offset. Clear-all runs only if the left button stays held on
 * it for CLEAR_HOLD_TICKS ticks: a press starts the count, the tick hook advances or cancels it,
 * and a release cancels it.
 */
package fenriro.friendlyfiredenial.gui;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import fenriro.friendlyfiredenial.FriendlyFireDenial;
import fenriro.friendlyfiredenial.WhitelistManager;

public class WhitelistConfigScreen extends class_437 {
    private class_342 inputField;
    private class_4185 addButton, removeButton, toggleButton, cancelButton;
    private class_4185 scrollUpButton, scrollDownButton, clearAllButton;
    /**
     * Starts in the mode chosen last, because lastEditingPlayers is static and outlives each
     * screen instance.
     */
    private boolean editingPlayers = lastEditingPlayers;
    private String infoMessage = "";
    /**
     * Ticks left to show infoMessage; showInfo sets it to 100 and the tick hook counts it down.
     */
    private int infoTimer = 0;

    private List<String> displayList = new ArrayList<>();
    private static final int LIST_TOP = 30;
    /**
     * Area that reacts to the wheel and to clicks; eight rows of 12 pixels cover 96 of its 100
     * pixels.
     */
    private static final int LIST_HEIGHT = 100;
    private static final int ITEM_HEIGHT = 12;
    private static final int MAX_VISIBLE_ITEMS = 8;
    /**
     * Index in displayList of the first drawn row, kept between 0 and size minus
     * MAX_VISIBLE_ITEMS.
     */
    private int scrollOffset = 0;

    /**
     * True means players are being edited; only the toggle button writes it.
     */
    private static boolean lastEditingPlayers = true;

    private static final int CLEAR_HOLD_TICKS = 30;
    private boolean clearHoldActive = false;
    private int clearHoldTicks = 0;
    /**
     * Label restored whenever a hold ends, finishes or is released, replacing the percentage shown
     * during a hold.
     */
    private final class_2561 clearBaseText = class_2561.method_43471("gui.whitelist.button.clearall")
            .method_27692(class_124.field_1079);

    public WhitelistConfigScreen() {
        super(class_2561.method_43471("gui.whitelist.title"));
    }

    /**
     * Rebuilds the list from the current set, so row order follows the set's iteration order; the
     * offset is clamped because the set may have shrunk, e.g. 9 entries at offset 2 gives a
     * maximum of 1, so the offset becomes 1.
     */
    private void refreshDisplayList() {
        Set<String> items = editingPlayers ?
                WhitelistManager.getPlayerWhitelist() : WhitelistManager.getEntityWhitelist();
        displayList = new ArrayList<>(items);
        if (scrollOffset > Math.max(0, displayList.size() - MAX_VISIBLE_ITEMS)) {
            scrollOffset = Math.max(0, displayList.size() - MAX_VISIBLE_ITEMS);
        }
        updateScrollButtons();
    }

    private void updateScrollButtons() {
        // The null checks cover calls made before the arrow buttons exist; each arrow is enabled
        // only while a move in its direction is possible.
        if (scrollUpButton != null)
            scrollUpButton.field_22763 = scrollOffset > 0;
        if (scrollDownButton != null)
            scrollDownButton.field_22763 = scrollOffset < Math.max(0, displayList.size() - MAX_VISIBLE_ITEMS);
    }

    private class_4185 modToggleButton;

    /**
     * Label shows the static enabled flag in green when on and red when off, and is rebuilt after
     * each toggle.
     */
    private class_2561 getModToggleText() {
        return FriendlyFireDenial.enabled
                ? class_2561.method_43471("gui.whitelist.button.mod.enabled").method_27692(class_124.field_1060)
                : class_2561.method_43471("gui.whitelist.button.mod.disabled").method_27692(class_124.field_1061);
    }

    @Override
    protected void method_25426() {
        // Placed at fixed coordinates, not relative to the screen size like the other widgets.
        modToggleButton = class_4185.method_46430(getModToggleText(), button -> {
            FriendlyFireDenial.enabled = !FriendlyFireDenial.enabled;
            button.method_25355(getModToggleText());
        }).method_46434(370, 35, 100, 20).method_46431();
        this.method_37063(modToggleButton);

        int centerX = this.field_22789 / 2;

        inputField = new class_342(this.field_22793, centerX - 100, this.field_22790 - 80, 200, 20,
                class_2561.method_43473());
        inputField.method_25365(true);
        this.method_48265(inputField);
        // The field is registered for input but not added as a drawable, so method_25394 draws it
        // itself.
        this.method_25429(inputField);

        addButton = class_4185.method_46430(class_2561.method_43471("gui.whitelist.button.add"), button -> {
            String text = inputField.method_1882().trim();
            if (text.isEmpty()) {
                showInfo(class_2561.method_43471("gui.whitelist.info.empty").getString());
                return;
            }

            if (editingPlayers) {
                // Player names must be 1 to 16 characters of letters, digits or underscores; any
                // other input gets a message and leaves the list unchanged.
                if (text.length() > 16) {
                    showInfo(class_2561.method_43471("gui.whitelist.info.player.name.length").getString());
                    return;
                }
                if (!text.matches("^[a-zA-Z0-9_]+$")) {
                    showInfo(class_2561.method_43471("gui.whitelist.info.player.name.invalid").getString());
                    return;
                }
                // A false result means the name was already present, which selects the "exists"
                // message instead of "added".
                boolean changed = WhitelistManager.addPlayer(text);
                showInfo(class_2561.method_43469(changed ? "gui.whitelist.info.player.added" : "gui.whitelist.info.player.exists", text).getString());
            } else {
                // Ids without a namespace get one, e.g. "zombie" becomes "minecraft:zombie", so
                // both forms refer to the same entry.
                String id = text.contains(":") ? text : "minecraft:" + text;
                boolean changed = WhitelistManager.addEntity(id);
                showInfo(class_2561.method_43469(changed ? "gui.whitelist.info.entity.added" : "gui.whitelist.info.entity.exists", id).getString());
            }
            // Clears the field and keeps its focus so the next entry can be typed at once.
            inputField.method_1852("");
            inputField.method_25365(true);
            refreshDisplayList();
        }).method_46434(centerX - 100, this.field_22790 - 50, 95, 20).method_46431();
        this.method_37063(addButton);

        removeButton = class_4185.method_46430(class_2561.method_43471("gui.whitelist.button.remove"), button -> {
            String text = inputField.method_1882().trim();
            if (text.isEmpty()) {
                showInfo(class_2561.method_43471("gui.whitelist.info.empty").getString());
                return;
            }

            if (editingPlayers) {
                // Removal applies no length or character checks; an unknown name only shows the
                // "notfound" message.
                boolean changed = WhitelistManager.removePlayer(text);
                showInfo(class_2561.method_43469(changed ? "gui.whitelist.info.player.removed" : "gui.whitelist.info.player.notfound", text).getString());
            } else {
                // The same namespace rule as adding, so "zombie" removes "minecraft:zombie".
                String id = text.contains(":") ? text : "minecraft:" + text;
                boolean changed = WhitelistManager.removeEntity(id);
                showInfo(class_2561.method_43469(changed ? "gui.whitelist.info.entity.removed" : "gui.whitelist.info.entity.notfound", id).getString());
            }
            inputField.method_1852("");
            inputField.method_25365(true);
            refreshDisplayList();
        }).method_46434(centerX + 5, this.field_22790 - 50, 95, 20).method_46431();
        this.method_37063(removeButton);

        // Clearing happens only after the button is held down (see tick)
        int clearWidth = 100;
        int clearHeight = 20;
        int clearX = this.field_22789 - 110;
        // With cancel at height minus 25, this puts the clear button at height minus 50, 5 pixels
        // above cancel.
        int clearY = this.field_22790 - 25 - clearHeight - 5;
        // The press action is empty; method_25402 starts the hold before the button itself sees
        // the click.
        clearAllButton = class_4185.method_46430(clearBaseText, button -> {})
                .method_46434(clearX, clearY, clearWidth, clearHeight)
                .method_46431();
        this.method_37063(clearAllButton);

        toggleButton = class_4185.method_46430(class_2561.method_43471(editingPlayers ? "gui.whitelist.button.toggle.players" : "gui.whitelist.button.toggle.entities"), button -> {
            editingPlayers = !editingPlayers;
            // Remembered statically so the next screen opens in this mode.
            lastEditingPlayers = editingPlayers;
            toggleButton.method_25355(class_2561.method_43471(editingPlayers ? "gui.whitelist.button.toggle.players" : "gui.whitelist.button.toggle.entities"));
            inputField.method_1852("");
            inputField.method_25365(true);
            // Reset because the other list may be shorter than the current offset allows.
            scrollOffset = 0;
            refreshDisplayList();
        }).method_46434(this.field_22789 - 110, 10, 100, 20).method_46431();
        this.method_37063(toggleButton);

        cancelButton = class_4185.method_46430(class_2561.method_43471("gui.whitelist.button.cancel"), button -> this.method_25419())
                .method_46434(this.field_22789 - 110, this.field_22790 - 25, 100, 20).method_46431();
        this.method_37063(cancelButton);

        int scrollButtonWidth = 20;
        int scrollButtonHeight = 15;
        int scrollButtonX = 10;
        int scrollButtonSpacing = 2;

        scrollUpButton = class_4185.method_46430(class_2561.method_43471("gui.whitelist.button.scroll.up"), button -> {
            if (scrollOffset > 0) {
                scrollOffset--;
                updateScrollButtons();
            }
        }).method_46434(scrollButtonX, LIST_TOP, scrollButtonWidth, scrollButtonHeight).method_46431();
        this.method_37063(scrollUpButton);

        scrollDownButton = class_4185.method_46430(class_2561.method_43471("gui.whitelist.button.scroll.down"), button -> {
            if (scrollOffset < Math.max(0, displayList.size() - MAX_VISIBLE_ITEMS)) {
                scrollOffset++;
                updateScrollButtons();
            }
        }).method_46434(scrollButtonX, LIST_TOP + scrollButtonHeight + scrollButtonSpacing, scrollButtonWidth, scrollButtonHeight).method_46431();
        this.method_37063(scrollDownButton);

        // Called after every button exists so updateScrollButtons can set the arrows' initial
        // state.
        refreshDisplayList();
    }

    private void performClear() {
        if (editingPlayers) {
            // Iterates a copy so the loop never walks a set that removePlayer may be changing.
            Set<String> copy = new HashSet<>(WhitelistManager.getPlayerWhitelist());
            for (String s : copy) WhitelistManager.removePlayer(s);
            showInfo(class_2561.method_43471("gui.whitelist.info.player.cleared").getString());
        } else {
            Set<String> copy = new HashSet<>(WhitelistManager.getEntityWhitelist());
            for (String s : copy) WhitelistManager.removeEntity(s);
            showInfo(class_2561.method_43471("gui.whitelist.info.entity.cleared").getString());
        }
        refreshDisplayList();
    }

    private void showInfo(String msg) {
        infoMessage = msg;
        infoTimer = 100;
    }

    @Override
    public void method_25393() {
        super.method_25393();
        if (clearHoldActive) {
            class_310 client = class_310.method_1551();
            // Convert the raw cursor position to scaled GUI coordinates
            double mx = client.field_1729.method_1603() * client.method_22683().method_4486() / client.method_22683().method_4480();
            double my = client.field_1729.method_1604() * client.method_22683().method_4502() / client.method_22683().method_4507();
            // Moving the cursor off the button during a hold cancels it, as releasing does.
            if (clearAllButton != null && clearAllButton.method_25405(mx, my)) {
                clearHoldTicks++;
                // After 30 consecutive ticks on the button, i.e. about 1.5 seconds at 20 ticks per
                // second, the chosen list is emptied and the hold state is reset.
                if (clearHoldTicks >= CLEAR_HOLD_TICKS) {
                    performClear();
                    clearHoldActive = false;
                    clearHoldTicks = 0;
                    if (clearAllButton != null) clearAllButton.method_25355(clearBaseText);
                }
            } else {
                clearHoldActive = false;
                clearHoldTicks = 0;
                if (clearAllButton != null) clearAllButton.method_25355(clearBaseText);
            }
        }

        // The message stays for 100 ticks, then it is blanked once the timer reaches zero.
        if (infoTimer > 0) {
            infoTimer--;
        } else {
            infoMessage = "";
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25296(0, 0, this.field_22789, this.field_22790, 0xFF202020, 0xFF101010);
        context.method_51439(this.field_22793, class_2561.method_43471("gui.whitelist.title"), 10, 10, 0xFFFFFFFF, false);

        if (clearAllButton != null) {
            if (clearHoldActive) {
                // Progress adds the partial tick for smooth display, e.g. 15 ticks with delta 0.5
                // gives 15.5 / 30 = 0.516, shown as "51%"; it is capped at 100%.
                float progress = Math.min((clearHoldTicks + delta) / CLEAR_HOLD_TICKS, 1.0f);
                int percent = (int) (progress * 100f);
                clearAllButton.method_25355(class_2561.method_43470(percent + "%"));
            } else {
                clearAllButton.method_25355(clearBaseText);
            }
        }

        // Widgets are drawn here, after the clear label for this frame has been set.
        super.method_25394(context, mouseX, mouseY, delta);

        inputField.method_25394(context, mouseX, mouseY, delta);

        int y = LIST_TOP;
        int listX = 40;
        // Draws at most eight rows starting at scrollOffset, 12 pixels apart, from y = 30 down.
        for (int i = scrollOffset; i < Math.min(displayList.size(), scrollOffset + MAX_VISIBLE_ITEMS); i++) {
            String entry = displayList.get(i);
            context.method_51439(this.field_22793, class_2561.method_43470(entry), listX, y, 0xFFFFFFFF, false);
            y += ITEM_HEIGHT;
        }

        // Centered on the screen width, 20 pixels from the top.
        if (!infoMessage.isEmpty() && infoTimer > 0) {
            int textWidth = this.field_22793.method_1727(infoMessage);
            context.method_27535(this.field_22793, class_2561.method_43470(infoMessage),
                    (this.field_22789 - textWidth) / 2, 20, 0xFFFFFF);
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amountX, double amountY) {
        int listX = 40;
        int listWidth = 150;

        // The list region spans x 40 to 190 and y 30 up to 130; wheel events elsewhere go to the
        // parent.
        if (mouseX >= listX && mouseX <= listX + listWidth &&
                mouseY >= LIST_TOP && mouseY < LIST_TOP + LIST_HEIGHT) {
            int maxOffset = Math.max(0, displayList.size() - MAX_VISIBLE_ITEMS);
            // A list that fits on screen still consumes the wheel event but does not move.
            if (maxOffset == 0) return true;

            // Wheel up (positive amount) moves one row toward the top, wheel down one row toward
            // the end; the result is clamped to 0 and maxOffset.
            int step = amountY > 0 ? -1 : (amountY < 0 ? 1 : 0);
            scrollOffset = Math.max(0, Math.min(maxOffset, scrollOffset + step));
            updateScrollButtons();
            return true;
        }
        return super.method_25401(mouseX, mouseY, amountX, amountY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (clearAllButton != null && button == 0) {
            int bx = clearAllButton.method_46426();
            int by = clearAllButton.method_46427();
            int bw = clearAllButton.method_25368();
            int bh = clearAllButton.method_25364();
            // The bounds test mirrors the button's rectangle; returning true keeps the parent from
            // handling the press, so the hold only starts with the count at 0.
            if (mouseX >= bx && mouseX <= bx + bw && mouseY >= by && mouseY < by + bh) {
                clearHoldActive = true;
                clearHoldTicks = 0;
                return true;
            }
        }

        int listX = 40;
        int listWidth = 150;
        if (mouseX >= listX && mouseX <= listX + listWidth &&
                mouseY >= LIST_TOP && mouseY < LIST_TOP + LIST_HEIGHT) {

            // Row from the cursor height, e.g. mouseY 55 gives (55 - 30) / 12 = 2, plus
            // scrollOffset, so at offset 3 the entry at index 5 is picked.
            int index = (int) ((mouseY - LIST_TOP) / ITEM_HEIGHT) + scrollOffset;
            // A click below the last entry or below the last drawn row gives an index past either
            // and falls through to the parent handler.
            if (index >= 0 && index < displayList.size() && index < scrollOffset + MAX_VISIBLE_ITEMS) {
                String clickedName = displayList.get(index);
                // Clicking an entry copies it into the field, ready for the remove button.
                inputField.method_1852(clickedName);
                inputField.method_25365(true);
                return true;
            }
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Releasing the left button before 30 ticks cancels the clear and consumes the release.
        if (clearHoldActive && button == 0) {
            clearHoldActive = false;
            clearHoldTicks = 0;
            if (clearAllButton != null) clearAllButton.method_25355(clearBaseText);
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // The text field gets each key first; only keys it does not use reach the parent screen.
        return inputField.method_25404(keyCode, scanCode, modifiers) || super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Typed characters also go to the text field first, and only unused ones reach the parent.
        return inputField.method_25400(chr, modifiers) || super.method_25400(chr, modifiers);
    }
}
