/*
 * MyBatis-Plus mapper for WaterLevel rows, where BaseMapper supplies the generic CRUD. The four
 * declared methods are: list device ids, load a WaterLevelDevice by deviceNo, write an int value
 * by Long id, and look up a code by idFour. Each @Param name is the key its SQL binds to.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.bean.entity.WaterLevel;
import com.dranovia.bean.entity.WaterLevelDevice;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface WaterLevelMapper extends BaseMapper<WaterLevel> {

    /**
     * 获取所有水位设备ID
     * @return
     */
    List<String> getWaterLevelDevIds();

    /**
     * 根据设备No获取水位设备设备
     * @param deviceNo
     * @return
     */
    WaterLevelDevice getWaterLevelDevByNo(@Param("deviceNo")String deviceNo);

    /**
     * 水位换算容积阈值后回写换算出的值
     * @param id
     * @param value
     * @return
     */
    int updatePoleAngleScaleById(@Param("id")Long id, @Param("value")int value);

    /**
     * 根据计数器MQTTID后四位获取序列号
     * @param idFour
     * @return
     */
    String getCodeByIdFour(@Param("idFour")String idFour);
}
