package br.com.welsano.catalogo.activitys.mainmenu;

import android.app.Fragment;

import br.com.welsano.catalogo.activitys.sistema.EnumView;

/**
 * Uma entrada do menu lateral: o fragmento que ela abre, o título e o subtítulo mostrados na
 * lista, o ícone e a view registrada no log de acesso.
 */
public class MenuItem {

    private final Fragment fragment;
    private final String title;
    private final String subtitle;
    private final int icon;
    private final EnumView enumView;

    /**
     * The fragment instance is kept for the life of the entry. getTag is built from its class
     * name, so two entries whose fragments share a class would also share a tag.
     */
    public MenuItem(Fragment fragment, String title, String subtitle, int icon, EnumView enumView) {
        this.fragment = fragment;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.enumView = enumView;
    }

    /**
     * Tag com que o fragmento é adicionado e depois localizado no FragmentManager: cada entrada
     * abre um fragmento de classe diferente.
     */
    public String getTag() {
        // Only the class name is used, so the tag stays the same across instances and across
        // calls.
        return fragment.getClass().getName();
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getIcon() {
        return icon;
    }

    public EnumView getEnumView() {
        return enumView;
    }
}
