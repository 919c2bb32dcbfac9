/*
 * Pairs an int image value with a menu string, both set once in the constructor and only read
 * afterwards, since no setter exists.
 */
package info.project.datapotal.viewpager.sign.vo;

/**
 * 좌측 메뉴 아이템에 들어갈 이름, 사진정보
 **/
public class DrawMenu {

    /**
     * Kept as a plain int; the constructor stores it unchanged.
     */
    private int image;
    private String menu;

    public DrawMenu(int image, String menu) {
        this.image = image;
        this.menu = menu;
    }

    public int getImage() {
        return image;
    }

    public String getMenu() {
        return menu;
    }

}
