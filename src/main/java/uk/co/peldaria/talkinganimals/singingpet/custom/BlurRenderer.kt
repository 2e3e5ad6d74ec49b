/*
 * Draws a reshaped copy of a bitmap offscreen with OpenGL ES 2 and hands it back as a new bitmap.
 * The constructor makes an EGL pbuffer context current, builds the shader program, uploads the
 * image, precomputes texture-coordinate and blur-weight buffers for two triangle meshes, and
 * generates one framebuffer. Each renderBlur call takes a fresh array of per-point x,y pairs in
 * 0..1, turns them into clip-space triangles for the chosen mesh, draws into the framebuffer and
 * reads the pixels back. Because an EGL context is current only on the thread that made it
 * current, rendering and release belong on the constructing thread, and release ends all use of
 * the object.
 */
package uk.co.peldaria.talkinganimals.singingpet.custom

import android.graphics.Bitmap
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.opengl.GLUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * The vertices array holds interleaved x,y pairs, so point p sits at indices 2p and 2p+1; width
 * and height size the pbuffer, the framebuffer storage and the read-back.
 */
class BlurRenderer(image: Bitmap, vertices: FloatArray, private var width: Int, private var height: Int) {

    /**
     * Positions arrive already in clip space and pass through unchanged; the texture coordinate
     * and blur weight go out as varyings so they interpolate across each triangle.
     */
    private val vertexShaderSource = "attribute vec4 vPosition;" +
            "attribute vec2 vMapCoord;" +
            "attribute float vBlur;" +
            "varying vec2 vTexCoordinate;" +
            "varying float vBlurVal;" +
            "void main() {" +
            "  gl_Position = vPosition;" +
            "  vTexCoordinate = vMapCoord;" +
            "  vBlurVal = vBlur;" +
            "}"

    /**
     * Below a weight of 0.04 the sampled colour is mixed toward a fixed colour equal to the clear
     * colour in drawFrame. Weight 0 gives bl = 0.3, so 30% image and 70% fixed colour; weight 0.02
     * gives 0.65; at 0.04 bl reaches 1.0, so the tint fades out smoothly at the threshold.
     */
    private val fragmentShaderSource = "precision mediump float;" +
            "uniform sampler2D uTexture;" +
            "varying vec2 vTexCoordinate;" +
            "varying float vBlurVal;" +
            "void main() {" +
            "  gl_FragColor = texture2D(uTexture, vTexCoordinate);" +
            "  if (vBlurVal < 0.04) {" +
            "    float bl = 0.3 + vBlurVal * 17.5;" +
            "    float bl_inv = 1.0 - bl;" +
            "    gl_FragColor.r = gl_FragColor.r*bl + 0.209150*bl_inv;" +
            "    gl_FragColor.g = gl_FragColor.g*bl + 0.052288*bl_inv;" +
            "    gl_FragColor.b = gl_FragColor.b*bl + 0.052288*bl_inv;" +
            "  }" +
            "}"

    /**
     * Single-slot arrays because the glGen calls fill int arrays; currentFboIndex is only read, so
     * slot 0 is always used.
     */
    private val framebuffers = IntArray(1)
    private val textures = IntArray(1)
    private val renderbuffers = IntArray(1)
    private var currentFboIndex = 0

    private lateinit var eglDisplay: EGLDisplay
    private lateinit var eglSurface: EGLSurface
    private lateinit var eglContext: EGLContext

    private var program: Int
    private var imageTexture: Int

    /**
     * Texture coordinates and weights never change after construction, so they are built once;
     * only positions are rebuilt per frame.
     */
    private val faceTexCoordBuffer: FloatBuffer
    private val altFaceTexCoordBuffer: FloatBuffer
    private val faceBlurBuffer: FloatBuffer
    private val altFaceBlurBuffer: FloatBuffer
    /**
     * Three vertices per triangle, matching the unindexed GL_TRIANGLES draw.
     */
    private val faceVertexCount: Int
    private val altFaceVertexCount: Int

    init {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
            throw RuntimeException("eglGetDisplay failed ${EGL14.eglGetError()}")
        }
        val version = IntArray(2)
        // The major version lands in slot 0 and the minor in slot 1 of the same array.
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            throw RuntimeException("eglInitialize failed ${EGL14.eglGetError()}")
        }
        // Asks for a configuration that can render ES 2 and back a pbuffer surface.
        val attribList = intArrayOf(
            EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
            EGL14.EGL_LEVEL, 0,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
            EGL14.EGL_NONE
        )
        val config = arrayOfNulls<EGLConfig>(1)
        val numConfigs = IntArray(1)
        // The returned flag is not read; the numConfigs check below is what catches an empty
        // match.
        EGL14.eglChooseConfig(
            eglDisplay, attribList, 0, config, 0, config.size, numConfigs,
            0
        )
        if (numConfigs[0] == 0) {
            throw RuntimeException("No configs found")
        }
        val eglConfig = config[0]
        // Drawing goes to the framebuffer object, but a surface is still needed so the context can
        // be made current.
        val surfaceAttribs = intArrayOf(
            EGL14.EGL_WIDTH, width,
            EGL14.EGL_HEIGHT, height,
            EGL14.EGL_NONE
        )
        eglSurface = EGL14.eglCreatePbufferSurface(
            eglDisplay, eglConfig, surfaceAttribs, 0
        )
        val contextAttribs =
            intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE)
        eglContext =
            EGL14.eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT, contextAttribs, 0)
        // Every GLES20 call after this, from shader compilation to texture upload and framebuffer
        // names, needs this context current.
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)
        val vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderSource)
        val fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource)
        val glProgram = GLES20.glCreateProgram()
        GLES20.glAttachShader(glProgram, vertexShader)
        GLES20.glAttachShader(glProgram, fragmentShader)
        GLES20.glLinkProgram(glProgram)
        program = glProgram

        // Uploads the bitmap and leaves it to the caller, who may still be showing it.
        imageTexture = loadTexture(image)

        // Texture coordinates come from the constructor array, one buffer per mesh.
        faceTexCoordBuffer = createTexCoordBuffer(vertices, true)
        altFaceTexCoordBuffer = createTexCoordBuffer(vertices, false)
        faceBlurBuffer = createBlurAlphaBuffer(true)
        altFaceBlurBuffer = createBlurAlphaBuffer(false)

        generateFramebufferObjects()

        faceVertexCount = MeshTables.faces.size * 3
        altFaceVertexCount = MeshTables.altFaces.size * 3
    }

    /**
     * Binds the framebuffer, allocates empty RGBA storage for its colour texture and a 16-bit
     * depth renderbuffer, both width by height, attaches them and checks completeness. drawFrame
     * calls this each frame, so the storage is specified again on every draw, and it leaves
     * textures[i] bound to GL_TEXTURE_2D.
     */
    private fun setupFramebuffer(i: Int) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[i])
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i])
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MIN_FILTER,
            GLES20.GL_LINEAR
        )
        GLES20.glTexImage2D(
            GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
            width,
            height,
            0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null
        )
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D, textures[i], 0
        )

        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, renderbuffers[i])
        GLES20.glRenderbufferStorage(
            GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16,
            width,
            height
        )
        GLES20.glFramebufferRenderbuffer(
            GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT,
            GLES20.GL_RENDERBUFFER, renderbuffers[i]
        )
        val status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            throw RuntimeException("Error creating FBO")
        }
    }

    /**
     * Builds positions from the new coordinates, picks the matching precomputed buffers for the
     * chosen mesh, clears the framebuffer and draws all triangles with the image texture.
     */
    private fun drawFrame(texcoord: FloatArray, useFirstMesh: Boolean) {
        val positionBuffer = createPositionBuffer(texcoord, useFirstMesh)
        val texCoordBuffer = if (useFirstMesh) faceTexCoordBuffer else altFaceTexCoordBuffer
        val vertexCount = if (useFirstMesh) faceVertexCount else altFaceVertexCount
        val blurBuffer = if (useFirstMesh) faceBlurBuffer else altFaceBlurBuffer
        GLES20.glUseProgram(program)
        setupFramebuffer(currentFboIndex)
        // The same colour as the shader's tint, so uncovered areas match the colour that tinted
        // triangles lean toward.
        GLES20.glClearColor(0.20915f, 0.052288f, 0.052288f, 1.0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        // Attribute and uniform locations are looked up by name each frame, so they must match the
        // shader sources above.
        val positionAttrib = GLES20.glGetAttribLocation(program, "vPosition")
        val texCoordAttrib = GLES20.glGetAttribLocation(program, "vMapCoord")
        val blurAttrib = GLES20.glGetAttribLocation(program, "vBlur")

        val textureUniform = GLES20.glGetUniformLocation(program, "uTexture")

        GLES20.glEnableVertexAttribArray(positionAttrib)
        GLES20.glEnableVertexAttribArray(texCoordAttrib)
        GLES20.glEnableVertexAttribArray(blurAttrib)

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        // Strides are in bytes: two floats (8 bytes) per position and texture coordinate, one
        // float (4 bytes) per weight.
        GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 2 * 4, positionBuffer)
        GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, 2 * 4, texCoordBuffer)
        GLES20.glVertexAttribPointer(blurAttrib, 1, GLES20.GL_FLOAT, false, 1 * 4, blurBuffer)

        // Rebinding here is needed because setupFramebuffer left the framebuffer's own texture
        // bound to the same target.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, imageTexture)
        GLES20.glUniform1i(textureUniform, 0)

        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount)

        GLES20.glDisableVertexAttribArray(positionAttrib)
        GLES20.glDisableVertexAttribArray(texCoordAttrib)
        GLES20.glDisableVertexAttribArray(blurAttrib)
    }

    /**
     * Gives each vertex weight 1.0, then, for the faces mesh only, sets 0.0 on every triangle
     * corner whose point index is 24 to 39. A triangle (10, 25, 30) gets weights 1, 0, 0; altFaces
     * keeps all 1.0, so the shader never tints it.
     */
    private fun createBlurAlphaBuffer(withMouth: Boolean): FloatBuffer {
        val mesh = if (withMouth) MeshTables.faces else MeshTables.altFaces
        val vertexCount = mesh.size * 3
        val blurAlphaArray = FloatArray(vertexCount)
        for (i in 0 until vertexCount) {
            blurAlphaArray[i] = 1.0f
        }

        if (withMouth) {
            for (i in mesh.indices) {
                for (v in 0..2) {
                    if (mesh[i][v] > 23 && mesh[i][v] < 40) {
                        blurAlphaArray[i * 3 + v] = 0.0f
                    }
                }
            }
        }

        // GL reads vertex data from a direct, native-order buffer, and the position is rewound so
        // reading starts at the first float.
        val bb = ByteBuffer.allocateDirect(vertexCount * 1 * 4)
        bb.order(ByteOrder.nativeOrder())
        val blurAlphaBuffer = bb.asFloatBuffer()
        blurAlphaBuffer.put(blurAlphaArray)
        blurAlphaBuffer.position(0)
        return blurAlphaBuffer
    }

    private fun generateFramebufferObjects() {
        GLES20.glGenFramebuffers(1, framebuffers, 0)
        GLES20.glGenTextures(1, textures, 0)
        GLES20.glGenRenderbuffers(1, renderbuffers, 0)
    }

    private fun compileShader(type: Int, shaderCode: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, shaderCode)
        GLES20.glCompileShader(shader)
        return shader
    }

    private fun loadTexture(bitmap: Bitmap): Int {
        val textureNames = IntArray(1)
        // Name 0 is never a valid texture, so it signals failure.
        GLES20.glGenTextures(1, textureNames, 0)
        if (textureNames[0] == 0) {
            throw RuntimeException("Error generating texture name.")
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureNames[0])
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MIN_FILTER,
            GLES20.GL_LINEAR
        )
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MAG_FILTER,
            GLES20.GL_LINEAR
        )
        // Clamped, as ES2 requires of a texture whose sides need not be powers of two.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        // A recycled bitmap leaves the texture with a name but no image storage.
        if (!bitmap.isRecycled) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        }
        return textureNames[0]
    }

    /**
     * Reads from whatever framebuffer is bound, which after drawFrame is the offscreen one. GL's
     * RGBA byte order matches the memory layout ARGB_8888 expects in copyPixelsFromBuffer; a 512
     * by 512 target needs 1,048,576 bytes.
     */
    private fun readPixels(): Bitmap {
        val pixelBuffer = ByteBuffer.allocate(width * height * 4)
        pixelBuffer.order(ByteOrder.nativeOrder())
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer)
        val pixelData = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        pixelData.copyPixelsFromBuffer(pixelBuffer)
        return pixelData
    }

    /**
     * Gathers each triangle's three points from texcoord and maps 0..1 to clip space -1..1: a
     * point at (0.25, 0.75) becomes (-0.5, 0.5). Every mesh index must have its pair inside the
     * array.
     */
    private fun createPositionBuffer(texcoord: FloatArray, withMouth: Boolean): FloatBuffer {
        val mesh = if (withMouth) MeshTables.faces else MeshTables.altFaces
        val bound = 1.0f
        val vertices = FloatArray(mesh.size * 6)
        for (i in mesh.indices) {
            vertices[i * 6 + 0 * 2 + 0] = (texcoord[mesh[i][0] * 2 + 0] - 0.5f) * 2* bound
            vertices[i * 6 + 0 * 2 + 1] = (texcoord[mesh[i][0] * 2 + 1] - 0.5f) * 2* bound
            vertices[i * 6 + 1 * 2 + 0] = (texcoord[mesh[i][1] * 2 + 0] - 0.5f) * 2* bound
            vertices[i * 6 + 1 * 2 + 1] = (texcoord[mesh[i][1] * 2 + 1] - 0.5f) * 2* bound
            vertices[i * 6 + 2 * 2 + 0] = (texcoord[mesh[i][2] * 2 + 0] - 0.5f) * 2* bound
            vertices[i * 6 + 2 * 2 + 1] = (texcoord[mesh[i][2] * 2 + 1] - 0.5f) * 2* bound
        }
        val bb = ByteBuffer.allocateDirect(vertices.size * 4)
        bb.order(ByteOrder.nativeOrder())
        val vertexBuffer = bb.asFloatBuffer()
        vertexBuffer.put(vertices)
        vertexBuffer.position(0)
        return vertexBuffer
    }

    /**
     * Same gathering as createPositionBuffer but without the mapping, so the values stay in
     * texture space 0..1.
     */
    private fun createTexCoordBuffer(texcoord: FloatArray, withMouth: Boolean): FloatBuffer {
        val mesh = if (withMouth) MeshTables.faces else MeshTables.altFaces
        val vertices = FloatArray(mesh.size * 6)
        for (i in mesh.indices) {
            vertices[i * 6 + 0 * 2 + 0] = texcoord[mesh[i][0] * 2 + 0]
            vertices[i * 6 + 0 * 2 + 1] = texcoord[mesh[i][0] * 2 + 1]
            vertices[i * 6 + 1 * 2 + 0] = texcoord[mesh[i][1] * 2 + 0]
            vertices[i * 6 + 1 * 2 + 1] = texcoord[mesh[i][1] * 2 + 1]
            vertices[i * 6 + 2 * 2 + 0] = texcoord[mesh[i][2] * 2 + 0]
            vertices[i * 6 + 2 * 2 + 1] = texcoord[mesh[i][2] * 2 + 1]
        }
        val bb = ByteBuffer.allocateDirect(vertices.size * 4)
        bb.order(ByteOrder.nativeOrder())
        val texCoordBuffer = bb.asFloatBuffer()
        texCoordBuffer.put(vertices)
        texCoordBuffer.position(0)
        return texCoordBuffer
    }

    /**
     * The context is unbound before the surface and context are destroyed, and the display is
     * terminated last.
     */
    fun release() {
        EGL14.eglMakeCurrent(
            eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
            EGL14.EGL_NO_CONTEXT
        )
        EGL14.eglDestroySurface(eglDisplay, eglSurface)
        EGL14.eglDestroyContext(eglDisplay, eglContext)
        EGL14.eglTerminate(eglDisplay)
    }

    /**
     * The returned bitmap is newly created on each call.
     */
    fun renderBlur(vertices: FloatArray, withMouth: Boolean): Bitmap {
        drawFrame(vertices, withMouth)
        return readPixels()
    }
}
