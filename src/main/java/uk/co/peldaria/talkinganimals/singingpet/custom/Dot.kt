/*
 * A circular touch target: a position, a separate coordinate pair, a radius, a body part, a name
 * and a colour. The hit test uses only position and radius. It is Parcelable so it can pass
 * through Bundles and Intents. The CREATOR reads fields back in the order writeToParcel writes
 * them. Equality and hashing both cover every field.
 */
package uk.co.peldaria.talkinganimals.singingpet.custom

import android.os.Parcel
import android.os.Parcelable

class Dot(
    var posX: Float = 0.0f,
    var posY: Float = 0.0f,
    var coordX: Float = 0.0f,
    var coordY: Float = 0.0f,
    val radius: Float = 0.0f,
    val dotBodyType: BodyPart = BodyPart.NO_TYPE,
    val dotName: String ="",
    val color:Int = 0
) : Parcelable {



    /**
     * The threshold is radius² + 5·radius. With radius 10 it is 150, so a point 12 away (144) hits
     * and one 13 away (169) misses. A zero radius never hits.
     */
    fun containsPoint(x: Float, y: Float): Boolean {
        return ((posX - x) * (posX - x) + (posY - y) *(posY - y) < radius * radius + radius*5)
    }


    /**
     * The order must match createFromParcel. The body part is stored as its enum name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFloat(posX)
        out.writeFloat(posY)
        out.writeFloat(coordX)
        out.writeFloat(coordY)
        out.writeFloat(radius)
        out.writeString(dotBodyType.name)
        out.writeString(dotName)
        out.writeInt(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Dot) return false
        // Float compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // this consistent with hashCode.
        if (posX.compareTo(other.posX) != 0) return false
        if (posY.compareTo(other.posY) != 0) return false
        if (coordX.compareTo(other.coordX) != 0) return false
        if (coordY.compareTo(other.coordY) != 0) return false
        if (radius.compareTo(other.radius) != 0) return false
        if (dotBodyType != other.dotBodyType) return false
        if (dotName != other.dotName) return false
        if (color != other.color) return false
        return true
    }

    /**
     * Mixes every field that equals checks with the 31 multiplier, so equal Dots hash alike.
     */
    override fun hashCode(): Int {
        var result = posX.hashCode()
        result = 31 * result + posY.hashCode()
        result = 31 * result + coordX.hashCode()
        result = 31 * result + coordY.hashCode()
        result = 31 * result + radius.hashCode()
        result = 31 * result + dotBodyType.hashCode()
        result = 31 * result + dotName.hashCode()
        result = 31 * result + color
        return result
    }


    override fun toString(): String {
        return "Dot(x=$posX, y=$posY, coordX=$coordX, coordY=$coordY, radius=$radius, dotBodyType=${dotBodyType}, dotName=$dotName, color=$color)"
    }


    companion object CREATOR : Parcelable.Creator<Dot> {
        override fun createFromParcel(parcel: Parcel): Dot {
            // valueOf throws if the stored name is no BodyPart constant. The !! throws if a string
            // was null.
            return Dot(
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                BodyPart.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Dot?> {
            return arrayOfNulls(size)
        }
    }
}
