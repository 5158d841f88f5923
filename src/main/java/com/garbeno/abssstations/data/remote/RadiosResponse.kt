package com.garbeno.abssstations.data.remote

import com.garbeno.abssstations.data.remote.model.Radio

/**
 * Body of GET applications/{appId} and the shape of assets/radios.json. Gson may leave radios
 * null when the key is missing.
 */
class RadiosResponse(val radios: List<Radio>)
