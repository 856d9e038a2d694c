/*
 * Describes the database schema for five entity types and returns a store builder for it.
 * builder() passes the serialized model bytes from getModel() to BoxStoreBuilder and then
 * registers each entity's metadata instance, so the ids written here must agree with the ids in
 * those metadata classes. getModel() first sets the highest used entity, index and relation ids.
 * Each buildEntity method then adds one entity with its properties and closes it with entityDone()
 * before the next entity starts. Each property gets a name, a type code and a numeric id paired
 * with a long unique id, and some also get flags or an index id.
 */
package com.soltania.dev.faenote.data;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    /**
     * Each call builds the model again and returns a new builder, so callers never share a
     * builder.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(DeviceEntity_.__INSTANCE);
        builder.entity(DotEntity_.__INSTANCE);
        builder.entity(NoteEntity_.__INSTANCE);
        builder.entity(NoteGroupEntity_.__INSTANCE);
        builder.entity(TempDotEntity_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last-assigned ids must cover the highest ids in use. Entity id 8 is DeviceEntity,
        // and index id 8 is its macAddress index, the largest of the index ids 2, 3, 4, 5 and 8
        // used below. The long beside each id repeats that entity's or index's unique id.
        modelBuilder.lastEntityId(8, 958811260465148669L);
        modelBuilder.lastIndexId(8, 7201972708327729732L);
        // No standalone relation is declared in this model. Entities are linked only through the
        // relation properties noteId and noteGroupId.
        modelBuilder.lastRelationId(0, 0L);
        buildEntityDeviceEntity(modelBuilder);
        buildEntityDotEntity(modelBuilder);
        buildEntityNoteEntity(modelBuilder);
        buildEntityNoteGroupEntity(modelBuilder);
        buildEntityTempDotEntity(modelBuilder);
        // Serializes everything added above into the byte array that builder() hands to
        // BoxStoreBuilder.
        return modelBuilder.build();
    }

    private static void buildEntityDeviceEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DeviceEntity");
        // lastPropertyId must name the highest property id, here 6 (macName). macName is declared
        // before properties 3 to 5, because declaration order need not follow id order.
        entityBuilder.id(8, 958811260465148669L).lastPropertyId(6, 6565904552962606149L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 5663976814335325021L).flags(1);
        // macAddress is the only indexed property of this entity, and its index id 8 is the one
        // reported to lastIndexId.
        entityBuilder.property("macAddress", 9).id(2, 217127813329903368L).flags(2080).indexId(8, 7201972708327729732L);
        entityBuilder.property("macName", 9).id(6, 6565904552962606149L);
        entityBuilder.property("connectedAt", 10).id(3, 1534615362430427504L);
        entityBuilder.property("updatedAt", 10).id(4, 1583545215797661641L);
        entityBuilder.property("createdAt", 10).id(5, 2979349924763650514L);
        entityBuilder.entityDone();
    }

    private static void buildEntityDotEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DotEntity");
        // lastPropertyId 16 is width, which is declared out of id order between objectID (15) and
        // x (8).
        entityBuilder.id(4, 7579672151869730759L).lastPropertyId(16, 6512257250163502864L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4189653163864287485L).flags(1);
        entityBuilder.property("bookId", 5).id(2, 7451406959114600229L).flags(4);
        entityBuilder.property("pageId", 5).id(3, 7123728622522711256L).flags(4);
        entityBuilder.property("mode", 5).id(4, 8857286188179373743L).flags(2);
        entityBuilder.property("widthIndex", 5).id(5, 8562963272489503642L).flags(4);
        entityBuilder.property("colorIndex", 5).id(6, 225026240577237292L).flags(4);
        entityBuilder.property("dotType", 5).id(7, 5009499822502602573L).flags(2);
        entityBuilder.property("objectID", 9).id(15, 2463935687138836261L);
        entityBuilder.property("width", 7).id(16, 6512257250163502864L).flags(4);
        entityBuilder.property("x", 7).id(8, 5196532964649809714L).flags(4);
        entityBuilder.property("y", 7).id(9, 8076999132806968908L).flags(4);
        entityBuilder.property("z", 7).id(10, 8443486373795842092L).flags(4);
        entityBuilder.property("drewAt", 10).id(11, 7098518953251337678L);
        entityBuilder.property("updatedAt", 10).id(12, 1691925899914773779L);
        entityBuilder.property("createdAt", 10).id(13, 2392061284735371021L);
        // Relation property: the extra arguments name the target entity NoteEntity and the to-one
        // field "note" on DotEntity. NoteEntity_'s dots relation is built on this property.
        entityBuilder.property("noteId", "NoteEntity", "note", 11).id(14, 961392656186600313L).flags(1548).indexId(3, 4836936431995136413L);
        entityBuilder.entityDone();
    }

    private static void buildEntityNoteEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("NoteEntity");
        entityBuilder.id(3, 8103076769315004109L).lastPropertyId(16, 3512039319073937168L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3609437347192503823L).flags(1);
        // Unlike the same-named DotEntity properties, a note's bookId and pageId each carry an
        // index (ids 4 and 5).
        entityBuilder.property("bookId", 5).id(2, 6018662779482929051L).flags(12).indexId(4, 1622564991565474346L);
        entityBuilder.property("pageId", 5).id(3, 105506600876633875L).flags(12).indexId(5, 5511968125442654496L);
        entityBuilder.property("name", 9).id(4, 8331462665039324015L);
        entityBuilder.property("thumbnailPath", 9).id(5, 4085235711305768978L);
        entityBuilder.property("dotsImagePath", 9).id(6, 7993232236129694018L);
        entityBuilder.property("bigImagePath", 9).id(16, 3512039319073937168L);
        entityBuilder.property("content", 9).id(10, 8277391553221142834L);
        entityBuilder.property("objectID", 9).id(14, 1584697847082422243L);
        entityBuilder.property("isGetBmobData", 1).id(15, 8189917739633643070L).flags(4);
        entityBuilder.property("updatedAt", 10).id(7, 1478492278850511591L);
        entityBuilder.property("createdAt", 10).id(8, 3915020495848318294L);
        // Links a note to its NoteGroupEntity through the noteGroup to-one. NoteEntityCursor
        // writes the target's id into this property on put.
        entityBuilder.property("noteGroupId", "NoteGroupEntity", "noteGroup", 11).id(9, 5828486137617205389L).flags(1548).indexId(2, 9104501156539166692L);
        entityBuilder.entityDone();
    }

    private static void buildEntityNoteGroupEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("NoteGroupEntity");
        // Lowest entity id, 1. Its lastPropertyId 8 is objectID, which is declared before forUser
        // (7).
        entityBuilder.id(1, 8822383342231256039L).lastPropertyId(8, 2137429915946248330L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3006111845343590106L).flags(1);
        entityBuilder.property("name", 9).id(2, 7270750198377591323L);
        entityBuilder.property("bookId", 5).id(6, 2674007907429565243L).flags(4);
        entityBuilder.property("objectID", 9).id(8, 2137429915946248330L);
        entityBuilder.property("forUser", 9).id(7, 6146272218268431714L);
        entityBuilder.property("updatedAt", 10).id(3, 1224681913140486499L);
        entityBuilder.property("createdAt", 10).id(4, 2050621294385137730L);
        entityBuilder.entityDone();
    }

    private static void buildEntityTempDotEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("TempDotEntity");
        // Unlike the other four entities, no entity flags call is made here, and the entity has
        // neither an index nor a relation property. Its lastPropertyId 16 is counter, declared
        // right after id.
        entityBuilder.id(5, 2961579568871734726L).lastPropertyId(16, 3049678922620197969L);
        entityBuilder.property("id", 6).id(1, 5688369802966046700L).flags(1);
        entityBuilder.property("counter", 5).id(16, 3049678922620197969L).flags(4);
        entityBuilder.property("sectionID", 5).id(2, 8068404723887633345L).flags(4);
        entityBuilder.property("ownerID", 5).id(3, 8888767587482053762L).flags(4);
        entityBuilder.property("bookID", 5).id(4, 8982771285098695238L).flags(4);
        entityBuilder.property("pageID", 5).id(5, 8938978323331829436L).flags(4);
        entityBuilder.property("time", 6).id(6, 4062609423680567894L).flags(4);
        entityBuilder.property("x", 5).id(7, 423007164200057747L).flags(4);
        entityBuilder.property("y", 5).id(8, 7532572527465414097L).flags(4);
        entityBuilder.property("fx", 5).id(9, 4819294889855573117L).flags(4);
        entityBuilder.property("fy", 5).id(10, 8862923174449180496L).flags(4);
        entityBuilder.property("force", 5).id(11, 44217916786845604L).flags(4);
        entityBuilder.property("angle", 5).id(12, 2224671593849268772L).flags(4);
        entityBuilder.property("type", 5).id(13, 1918427511832457358L).flags(2);
        entityBuilder.property("updatedAt", 10).id(14, 8521409702827355192L);
        entityBuilder.property("createdAt", 10).id(15, 4008529650951858120L);
        entityBuilder.entityDone();
    }
}
