/*
 * Immutable value for one list row: a title, a description and a drawable resource id, all fixed
 * at construction and read by MyRecyclerViewAdapter when it binds a row.
 */
package pelverex.com.advancedWebView.Elements;

/**
 * One row of the category list.
 */
public class MyListData {
    private final String description;
    private final String title;
    private final int imgId;

    public MyListData(String description, String title, int imgId) {
        this.description = description;
        this.title = title;
        this.imgId = imgId;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public int getImgId() {
        return imgId;
    }
}
