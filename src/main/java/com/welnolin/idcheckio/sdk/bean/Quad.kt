/*
 * Holds the four corner points of a quadrilateral, built from Android points, copied from protobuf
 * response points, or left unset to be filled later. toString prints the corners clockwise from
 * the top left, and isEmpty treats an all-zero quad as empty.
 */
package com.welnolin.idcheckio.sdk.bean

import android.graphics.Point
import com.welnolin.protobuf.zmqpb.ZmqProtobufResponse
import kotlin.properties.Delegates

/**
 * A quad is a class representing a quadrilateral (Rectangle for most case) with one point per corner
 * Laid out like this :
 *
 * lT          rT
 * -------------
 * |            |
 * -------------
 * lB          rB
 */
class Quad {
    /**
     * Reading any corner before it is assigned throws IllegalStateException, as Delegates.notNull
     * does.
     */
    var leftTop : Point by Delegates.notNull()
    var leftBottom : Point by Delegates.notNull()
    var rightTop : Point by Delegates.notNull()
    var rightBottom : Point by Delegates.notNull()

    /**
     * Leaves all corners unset, so all four must be assigned before toString or isEmpty is called.
     */
    constructor() {}

    constructor(leftTop: Point, leftBottom: Point, rightTop: Point, rightBottom: Point) {
        this.leftTop = leftTop
        this.leftBottom = leftBottom
        this.rightTop = rightTop
        this.rightBottom = rightBottom
    }

    constructor(leftTop: ZmqProtobufResponse.Point,
                leftBottom: ZmqProtobufResponse.Point,
                rightTop: ZmqProtobufResponse.Point,
                rightBottom: ZmqProtobufResponse.Point) {
        // Copies each x and y into a new Android Point.
        this.leftTop = Point(leftTop.x, leftTop.y)
        this.leftBottom = Point(leftBottom.x, leftBottom.y)
        this.rightTop = Point(rightTop.x, rightTop.y)
        this.rightBottom = Point(rightBottom.x, rightBottom.y)
    }


    override fun toString(): String {
        return "lt(" + leftTop + ") rt(" + rightTop + ") rb(" + rightBottom + ") lb(" + leftBottom + ")"
    }

    /**
     * True only when all eight coordinates are zero; a quad whose rightBottom is (1, 0) and all
     * other corners are (0, 0) is not empty.
     */
    fun isEmpty(): Boolean {
        return !((leftTop.x != 0)
                || (leftTop.y != 0)
                || (leftBottom.x != 0)
                || (leftBottom.y != 0)
                || (rightTop.x != 0)
                || (rightTop.y != 0)
                || (rightBottom.x != 0)
                || (rightBottom.y != 0))
    }
}
