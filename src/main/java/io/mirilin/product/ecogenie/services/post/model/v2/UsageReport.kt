/*
 * Models a usage-report post: UsageReport adds a Report payload to the fields passed up to Post,
 * and both classes can travel through an Android Parcel. Each writeToParcel writes fields in a
 * fixed order, and the matching Parcel constructor reads them back in exactly that order, so any
 * field that is added, removed or reordered must change on both sides together. Enums are parceled
 * by constant name and restored with valueOf. Nested lists are written element by element through
 * each element's own writeToParcel.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class UsageReport(
    id: String, name: String, icon: String = "", publishedAt: Long = -1,
    format: PostFormat, val report: Report
) : Post(
    id, name, icon, publishedAt, format
), Parcelable {
    companion object CREATOR : Parcelable.Creator<UsageReport> {
        override fun createFromParcel(parcel: Parcel): UsageReport {
            return UsageReport(parcel)
        }

        override fun newArray(size: Int): Array<UsageReport?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The layout is id, name, icon, publishedAt, format as its raw int, then the nested Report.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeLong(publishedAt)
        parcel.writeInt(format.raw)
        parcel.writeParcelable(report, flags)
    }

    /**
     * Every string is read with !!, which matches writeToParcel writing the non-null properties.
     * format is rebuilt from the raw int by PostFormat.fromRaw.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        name = parcel.readString()!!,
        icon = parcel.readString()!!,
        publishedAt = parcel.readLong(),
        format = PostFormat.fromRaw(parcel.readInt()),
        report = parcel.readParcelable(Report::class.java.classLoader)!!
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The payload of a usage report: total, periods, previous, footer and locationKey are
     * optional, and the rest are required.
     */
    @JsonClass(generateAdapter = true)
    class Report(
        val type: ReportType,
        val title: String,
        val deviceName: String,
        val total: List<LabelValuePair>? = null,
        val periods: List<LabelValuesPair>? = null,
        val model: NDDeviceModel,
        val deviceUuid: String,
        val startTime: Long,
        val periodType: String,
        val periodLength: String,
        val language: String,
        val imageUrl: String,
        val current: List<LabelValuePair>,
        val previous: List<String>? = null,
        val footer: List<ReportFooter>? = null,
        val locationKey: String? = null
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Report> {
            override fun createFromParcel(parcel: Parcel): Report {
                return Report(parcel)
            }

            override fun newArray(size: Int): Array<Report?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // type is written by its constant name, such as "DAILY", not by its wire string, and
            // is read back with ReportType.valueOf.
            parcel.writeString(type.name)
            parcel.writeString(title)
            parcel.writeString(deviceName)
            // Nullable lists use a presence flag: 1, then the size, then each element, or just 0
            // for null. For example, a total of two pairs writes 1, 2, pair, pair, and a null
            // total writes 0.
            total?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                for (pair in it) {
                    pair.writeToParcel(parcel, flags)
                }
            } ?: parcel.writeInt(0)
            periods?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                for (pair in it) {
                    pair.writeToParcel(parcel, flags)
                }
            } ?: parcel.writeInt(0)
            parcel.writeString(model.name)
            parcel.writeString(deviceUuid)
            parcel.writeLong(startTime)
            parcel.writeString(periodType)
            parcel.writeString(periodLength)
            parcel.writeString(language)
            parcel.writeString(imageUrl)
            // current is non-null, so it has no presence flag, only the size followed by the
            // elements.
            parcel.writeInt(current.size)
            for (pair in current) {
                pair.writeToParcel(parcel, flags)
            }
            // writeStringList handles null itself by writing -1, which createStringArrayList turns
            // back into null.
            parcel.writeStringList(previous)
            footer?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                for (report in it) {
                    report.writeToParcel(parcel, flags)
                }
            } ?: parcel.writeInt(0)
            parcel.writeString(locationKey)
        }

        /**
         * Reads in writeToParcel's order. valueOf throws IllegalArgumentException if a parceled
         * name no longer matches a constant.
         */
        private constructor(parcel: Parcel) : this(
            type = ReportType.valueOf(parcel.readString()!!),
            title = parcel.readString()!!,
            deviceName = parcel.readString()!!,
            total = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                ArrayList<LabelValuePair>(size).apply {
                    for (i in 0 until size) {
                        add(LabelValuePair.CREATOR.createFromParcel(parcel))
                    }
                }
            } else null,
            periods = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                ArrayList<LabelValuesPair>(size).apply {
                    for (i in 0 until size) {
                        add(LabelValuesPair.CREATOR.createFromParcel(parcel))
                    }
                }
            } else null,
            model = NDDeviceModel.valueOf(parcel.readString()!!),
            deviceUuid = parcel.readString()!!,
            startTime = parcel.readLong(),
            periodType = parcel.readString()!!,
            periodLength = parcel.readString()!!,
            language = parcel.readString()!!,
            imageUrl = parcel.readString()!!,
            current = parcel.readInt().let {
                ArrayList<LabelValuePair>(it).apply {
                    for (i in 0 until it) {
                        add(LabelValuePair.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            previous = parcel.createStringArrayList(),
            footer = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                ArrayList<ReportFooter>(size).apply {
                    for (i in 0 until size) {
                        add(ReportFooter.createFromParcel(parcel))
                    }
                }
            } else null,
            locationKey = parcel.readString()
        )
    }
}
