/*
 * Manages water-level gauge records, keeps matching rows in place through IrrigationMapper, and
 * corrects a gauge's height offset. Insert and update both force the same pole length and ball
 * offset. After their database writes, both mark the device number as configured in a Redis hash
 * and call mqttSendWaterLevels. Delete removes the two irrigation control rows before the gauge
 * row. Correction reads the gauge by company and device number, then rewrites only its height
 * offset.
 */
package com.dranovia.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.conditions.query.LambdaQueryChainWrapper;
import com.baomidou.mybatisplus.extension.conditions.update.LambdaUpdateChainWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dranovia.bean.bo.WaterLevelCorrectBo;
import com.dranovia.bean.bo.WaterLevelDeviceBo;
import com.dranovia.bean.entity.WaterLevelDevice;
import com.dranovia.bean.vo.WaterLevelDeviceVo;
import com.dranovia.bean.vo.WaterLevelVo;
import com.dranovia.mapper.IrrigationMapper;
import com.dranovia.mapper.WaterLevelDeviceMapper;
import com.dranovia.service.MqttClientService;
import com.dranovia.service.WaterLevelDeviceService;
import com.dranovia.util.IdGenerator;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

@Service
public class WaterLevelDeviceServiceImpl extends ServiceImpl<WaterLevelDeviceMapper,WaterLevelDevice> implements WaterLevelDeviceService {

    private static final Logger log = LoggerFactory.getLogger(WaterLevelDeviceServiceImpl.class);

    /**
     * 水位仪安装配置标记的 redis hash key
     */
    public static final String IS_INSTALL_CONFIG = "water_level_is_install_config";

    private final MqttClientService mqttClientService;

    public WaterLevelDeviceServiceImpl(final MqttClientService mqttClientService) {
        this.mqttClientService = mqttClientService;
    }

    @Autowired
    private IrrigationMapper irrigationMapper;
    @Autowired
    private WaterLevelDeviceMapper waterLevelDeviceMapper;

    @Resource
    private RedisTemplate<String, String> redisTemplate;

    @Override
    public List<WaterLevelDevice> getWaterLevelDeviceInfoList() {
        // Only rows whose deleted column is 0 are returned.
        return waterLevelDeviceMapper.selectList(new QueryWrapper<WaterLevelDevice>().eq("deleted", 0));
    }

    @Override
    public WaterLevelDevice getWaterLevelDeviceInfo(String id) {
        return waterLevelDeviceMapper.selectById(id);
    }

    @Override
    public int deleteWaterLevelDevice(String id) {
        // Long.parseLong below throws NumberFormatException for a non-numeric id, and by then
        // these two deletes have already been issued.
        irrigationMapper.deleteHztFieldCtlById(id);
        irrigationMapper.deleteIrrigationCtlById(id);
        return waterLevelDeviceMapper.deleteByDeviceId(Long.parseLong(id));
    }

    @Override
    public int updateWaterLevelDevice(WaterLevelDeviceBo entity) {
        // Pole length and ball offset are overwritten with the same fixed values that
        // insertWaterLevelDevice uses, so any values the caller sent are discarded.
        entity.setPoleLen(305f);
        entity.setBallOffset(0.0134f);
        irrigationMapper.updateByDevId(entity);
        waterLevelDeviceMapper.updateByDeviceId(entity);
        // Puts the device number as a field with value "1" in the install-config hash; putting the
        // same field again simply overwrites it.
        redisTemplate.opsForHash().put(IS_INSTALL_CONFIG,entity.getDeviceNo(),"1");
        mqttClientService.mqttSendWaterLevels();
        // Returns 1 whatever the two mapper updates reported.
        return 1;
    }

    @Override
    public List<WaterLevelDeviceVo> getDetailById(String fieldId, String companyId, String id) {
        return waterLevelDeviceMapper.getDetailById(fieldId, companyId, id);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public int insertWaterLevelDevice(WaterLevelDeviceBo bo) {
        // The generated id doubles as the device number and as the name prefix: an id of 123 gives
        // deviceNo "123" and name "123#水位仪".
        bo.setId(IdGenerator.get(IdGenerator.IdBizType.ID));
        bo.setDeviceNo(String.valueOf(bo.getId()));
        bo.setName(bo.getId() + "#水位仪");
        bo.setCreateTime(new Date());
        bo.setPoleLen(305f);
        bo.setBallOffset(0.0134f);
        // All three inserts run in one transaction, so a failure in any of them rolls back the
        // earlier ones; the returned value is the row count of the gauge-table insert only.
        irrigationMapper.insertWaterLevelDevice(bo);
        irrigationMapper.insertHztFieldCtl(bo.getFieldId(), bo.getId(), bo.getCompanyId());
        int row = waterLevelDeviceMapper.insert(bo);

        redisTemplate.opsForHash().put(IS_INSTALL_CONFIG,bo.getDeviceNo(),"1");
        mqttClientService.mqttSendWaterLevels();

        return row;
    }

    @Override
    public List<WaterLevelVo> getWaterLevelInfo(String id, String companyId, int limit) {
        return waterLevelDeviceMapper.getWaterLevelInfo(id, companyId, limit);
    }

    @Override
    public boolean correctWaterLevel(WaterLevelCorrectBo correctBo) {
        //1.查水位仪Id
        WaterLevelDevice device = new LambdaQueryChainWrapper<>(waterLevelDeviceMapper)
                .eq(WaterLevelDevice::getCompanyId, correctBo.getCompanyId())
                .eq(WaterLevelDevice::getDeviceNo, correctBo.getDeviceNo()).one();
        // Assert.notNull throws IllegalArgumentException with this message when no gauge matches
        // the company and device number.
        Assert.notNull(device, "未查到水位仪的配置信息");
        //2.调整高度偏移
        return new LambdaUpdateChainWrapper<>(waterLevelDeviceMapper)
                .eq(WaterLevelDevice::getId, device.getId())
                .set(WaterLevelDevice::getHeightOffset, device.getHeightOffset() + correctBo.getRealHeight() - correctBo.getWaterLevelHeight())
                .update();
    }
}
