package adapter;

/**
 * A list item with the letter it is filed under in a sectioned, sorted list; "" for none.
 */
public abstract class SortableItem {
    private CharSequence sortLetter = "";

    public CharSequence getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(CharSequence sortLetter) {
        this.sortLetter = sortLetter;
    }
}
