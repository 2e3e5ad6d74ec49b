/*
 * Holds no mappings itself; its package-private constructor registers the single delegate that the
 * merged base consults for every lookup.
 */
package androidx.databinding;

/**
 * The app's data-binding mapper, the class the runtime's DataBindingUtil creates by this name. It
 * hands lookups to the app module's mapper, which brings in the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new uk.co.peldaria.talkinganimals.singingpet.DataBinderMapperImpl());
  }
}
