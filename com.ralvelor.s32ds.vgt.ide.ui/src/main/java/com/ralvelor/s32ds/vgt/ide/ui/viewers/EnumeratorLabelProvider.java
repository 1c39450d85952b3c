package com.ralvelor.s32ds.vgt.ide.ui.viewers;

import com.ralvelor.s32ds.vgt.ide.internal.ui.VgtIdeUiActivator;
import com.ralvelor.s32ds.vgt.ide.internal.ui.viewers.ViewerMessages;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.osgi.util.NLS;

/**
 * A label provider for {@link EEnum}erator values.
 * <p>
 * Displays names, or values provided by the custom key {@code _UI_<EnumName>_<LiteralName>_literal}, with appropriate
 * substitutions for the {@code EEnum}'s name and the {@code Enumerator}'s name.
 * </p>
 */
public class EnumeratorLabelProvider extends AdapterFactoryLabelProvider {

    /**
     * Example: type "Color" and enumerator "RED" give the key "_UI_Color_RED_literal".
     */
    private final static String KEY_PATTERN = "_UI_{0}_{1}_literal"; //$NON-NLS-1$
    private String typeName;
    private ResourceLocator resourceLocator;

    public EnumeratorLabelProvider(AdapterFactory factory, EEnum eType, ResourceLocator locator) {
        super(factory);
        this.typeName = eType.getName();
        this.resourceLocator = locator;
    }

    @Override
    public String getText(Object object) {
        if (object instanceof Enumerator) {
            Enumerator enumerator = (Enumerator) object;
            String name = enumerator.getName();
            // The key uses the enumerator name, while suppression in the content provider uses the
            // literal.
            String key = NLS.bind(KEY_PATTERN, typeName, name);

            // Any failure of the lookup, including a missing key, is logged and falls back to the
            // adapter factory label.
            try {
                return resourceLocator.getString(key);
            } catch (Throwable e) {
                String message = NLS.bind(ViewerMessages.EnumeratorLabelProvider_e_get_text, key);
                VgtIdeUiActivator.log(message, e);
            }
        }

        return super.getText(object);
    }
}
