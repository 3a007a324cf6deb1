/*
 * Builds, when the class loads, a protobuf file descriptor that describes four message types for
 * stored offer searches, and exposes it through getDescriptor. The static initializer parses the
 * serialized descriptor, then fetches each message type by its position and pairs it with a
 * FieldAccessorTable listing that type's field names. The descriptor and table fields are
 * package-private so that other classes in the package can reach them. There is no instance state;
 * only static members are used.
 */
package com.tormeria.interimaires;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public final class OffersPrefs {
  /**
   * Descriptor of OffersPreferencesDataStore, whose accessor table lists a single field,
   * LastSearches.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_OffersPreferencesDataStore_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_OffersPreferencesDataStore_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_OfferLocalSearchDto_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_OfferLocalSearchDto_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_OfferLocalLocalityDto_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_OfferLocalLocalityDto_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_OfferLocalFilterDto_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_OfferLocalFilterDto_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Assigned once in the static block below; getDescriptor returns it afterwards.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor, split across concatenated literals that the compiler joins into one
    // string before it is parsed.
    String[] descriptorData = {
      "\n\022offers_prefs.proto\"H\n\032OffersPreference" +
      "sDataStore\022*\n\flastSearches\030\001 \003(\0132\024.Offer" +
      "LocalSearchDto\"\204\001\n\023OfferLocalSearchDto\022\026" +
      "\n\016searchJobQuery\030\001 \001(\t\022.\n\016searchLocality" +
      "\030\002 \001(\0132\026.OfferLocalLocalityDto\022%\n\007filter" +
      "s\030\003 \003(\0132\024.OfferLocalFilterDto\"\202\001\n\025OfferL" +
      "ocalLocalityDto\022\016\n\006typeId\030\001 \001(\005\022\n\n\002id\030\002 " +
      "\001(\t\022\r\n\005label\030\003 \001(\t\022\020\n\010labelRes\030\004 \001(\005\022\022\n\n" +
      "postalCode\030\005 \001(\t\022\030\n\020departmentNumber\030\006 \001" +
      "(\t\"\335\001\n\023OfferLocalFilterDto\022\n\n\002id\030\001 \001(\005\022:" +
      "\n\004type\030\002 \001(\0162,.OfferLocalFilterDto.Offer" +
      "LocalFilterTypeDto\022\026\n\016displayNameRes\030\003 \001" +
      "(\005\022\r\n\005value\030\004 \001(\t\022\024\n\014trackingName\030\005 \001(\t\"" +
      "A\n\027OfferLocalFilterTypeDto\022\014\n\010CONTRACT\020\000\022" +
      "\014\n\010DISTANCE\020\001\022\n\n\006STATUS\020\002B\035\n\031com.manpowe" +
      "r.interimairesP\001b\006proto3"
    };
    // No dependency descriptors are passed, so every type the definition uses must be declared
    // inside it.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Message types come back in declaration order, so indices 0 to 3 here must follow that order,
    // or a table would be paired with the wrong message.
    internal_static_OffersPreferencesDataStore_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Accessor names are matched to fields by position, so LastSearches binds to this message's
    // first field.
    internal_static_OffersPreferencesDataStore_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_OffersPreferencesDataStore_descriptor,
        new String[] { "LastSearches", });
    internal_static_OfferLocalSearchDto_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Three names, for the search query, the locality and the filters, in field order.
    internal_static_OfferLocalSearchDto_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_OfferLocalSearchDto_descriptor,
        new String[] { "SearchJobQuery", "SearchLocality", "Filters", });
    internal_static_OfferLocalLocalityDto_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // Six names, one per locality field in order; PostalCode, for example, is the fifth.
    internal_static_OfferLocalLocalityDto_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_OfferLocalLocalityDto_descriptor,
        new String[] { "TypeId", "Id", "Label", "LabelRes", "PostalCode", "DepartmentNumber", });
    internal_static_OfferLocalFilterDto_descriptor =
      getDescriptor().getMessageTypes().get(3);
    // Five names, one per filter field, again matched by position.
    internal_static_OfferLocalFilterDto_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_OfferLocalFilterDto_descriptor,
        new String[] { "Id", "Type", "DisplayNameRes", "Value", "TrackingName", });
  }
}
