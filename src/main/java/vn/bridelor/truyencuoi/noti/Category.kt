/*
 * Describes a category kept as a Room entity and passed between components as a Parcelable. A
 * shortcut id and an icon URI are derived from the id and name, ignored by Room and left out of
 * the parcel, so every new instance rebuilds them.
 */
package vn.bridelor.truyencuoi.noti

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.Locale

@Entity
class Category(@PrimaryKey(autoGenerate = true)
               val categoryId: Int = 0,
               val name: String,
               val currentQuoteId: Int = -1) :
    Parcelable {
  /**
   * Computed once from the constructor id: id 5 gives "category_5", while an unsaved instance
   * keeps "category_0".
   */
  @Ignore
  val shortcutId: String = "category_$categoryId"

  @Ignore
  val iconUri: Uri = Uri.parse("content://com.raywenderlich.android" + ".bubblesaffirmations/icon/${name.lowercase(Locale.ROOT)}")

  /**
   * Equality uses only categoryId and name; currentQuoteId is ignored.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as Category

    if (categoryId != other.categoryId) return false
    if (name != other.name) return false

    return true
  }

  override fun hashCode(): Int {
    var result = categoryId
    result = 31 * result + name.hashCode()
    result = 31 * result + shortcutId.hashCode()
    result = 31 * result + iconUri.hashCode()
    return result
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(categoryId)
    parcel.writeString(name)
    parcel.writeInt(currentQuoteId)
  }

  companion object CREATOR : Parcelable.Creator<Category> {
    override fun createFromParcel(parcel: Parcel): Category {
      // Reads the fields in the same order writeToParcel wrote them.
      return Category(parcel.readInt(), parcel.readString()!!, parcel.readInt())
    }

    override fun newArray(size: Int): Array<Category?> {
      return arrayOfNulls(size)
    }
  }
}
