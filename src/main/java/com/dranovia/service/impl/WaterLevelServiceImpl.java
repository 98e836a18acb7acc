/*
 * Reads water levels and drives valve linkage from them. getWaterLevelHeight returns the latest
 * stored reading when it is under 30 seconds old; otherwise it sends an MQTT query and blocks on
 * AsyncBlockWaiter for a reply keyed by the device number. A linkage config ties a gauge device
 * number to a valve device number with an operator, threshold, action and date range.
 * addUnionConfig replaces the configs of each listed gauge, and getUnionConfig lists them with
 * device names. unionRun checks the active configs against a height, sends valve commands over
 * MQTT and writes a log row for each fired config that gets past the state check.
 */
package com.dranovia.service.impl;

import com.baomidou.mybatisplus.extension.conditions.query.LambdaQueryChainWrapper;
import com.baomidou.mybatisplus.extension.conditions.update.LambdaUpdateChainWrapper;
import com.dranovia.base.constants.BasicConstants;
import com.dranovia.bean.bo.WaterLevelValveUnionBo;
import com.dranovia.bean.dto.MilldamDto;
import com.dranovia.bean.entity.WaterLevel;
import com.dranovia.bean.entity.WaterLevelValveUnion;
import com.dranovia.bean.entity.WaterLevelValveUnionLog;
import com.dranovia.bean.vo.WaterLevelValveUnionVo;
import com.dranovia.common.component.AsyncBlockWaiter;
import com.dranovia.common.exception.SystemRuntimeException;
import com.dranovia.mapper.MilldamMapper;
import com.dranovia.mapper.WaterLevelMapper;
import com.dranovia.mapper.WaterLevelValveUnionLogMapper;
import com.dranovia.mapper.WaterLevelValveUnionMapper;
import com.dranovia.service.MqttClientService;
import com.dranovia.service.WaterLevelService;
import com.dranovia.util.BeanCopyUtil;
import com.dranovia.util.IdGenerator;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

@Service
public class WaterLevelServiceImpl implements WaterLevelService {

    /**
     * 输出日志
     */
    private static final Logger log = LoggerFactory.getLogger(WaterLevelServiceImpl.class);

    private final WaterLevelMapper waterLevelMapper;
    private final MilldamMapper milldamMapper;
    private final WaterLevelValveUnionMapper waterLevelValveUnionMapper;
    private final WaterLevelValveUnionLogMapper waterLevelValveUnionLogMapper;
    private final MqttClientService mqttClientService;

    public WaterLevelServiceImpl(final WaterLevelMapper waterLevelMapper, final MilldamMapper milldamMapper, final WaterLevelValveUnionMapper waterLevelValveUnionMapper, final WaterLevelValveUnionLogMapper waterLevelValveUnionLogMapper, final MqttClientService mqttClientService, final AsyncBlockWaiter asyncBlockWaiter) {
        this.waterLevelMapper = waterLevelMapper;
        this.milldamMapper = milldamMapper;
        this.waterLevelValveUnionMapper = waterLevelValveUnionMapper;
        this.waterLevelValveUnionLogMapper = waterLevelValveUnionLogMapper;
        this.mqttClientService = mqttClientService;
        this.asyncBlockWaiter = asyncBlockWaiter;
    }

    /**
     * 异步阻塞执行
     */
    private final AsyncBlockWaiter asyncBlockWaiter;


    /**
     * 获取水位
     *
     * @param companyId |
     * @param deviceNo  |
     * @return java.lang.Float
     */
    @Override
    public Float getWaterLevelHeight(Integer companyId, String deviceNo) {


        //1.查数据库最新一条水位数据，和当前时间的间隔是否半分钟内，如果超过时间则尝试重新调取
        WaterLevel waterLevel = new LambdaQueryChainWrapper<>(waterLevelMapper)
                .eq(WaterLevel::getCompanyId, companyId)
                .eq(WaterLevel::getDeviceNo, deviceNo)
                .orderByDesc(WaterLevel::getCreateTime)
                .last("limit 1").one();

        // The stored reading is used only when the record exists, has a create time and is under
        // 30000 ms old: a row written 20 s ago is returned as is, while one written 40 s ago
        // triggers a fresh query.
        if (waterLevel != null && waterLevel.getCreateTime() != null && (System.currentTimeMillis() - waterLevel.getCreateTime().getTime()) < 30000) {
            return waterLevel.getCalcHeight();
        }

        //2.调用水位仪高度查询（缺省就抛错）
        MilldamDto milldamDto = milldamMapper.selectById(deviceNo);
        // deviceNo is looked up as the milldam primary key, and the device's idFour is what the
        // MQTT query is sent to.
        Assert.notNull(milldamDto, "用设备编码未能查到设备信息");
        mqttClientService.mqttSendWaterLevel(milldamDto.getIdFour());
        //以设备的DeviceNo作为关键字
        try {
            // Blocks up to 5000 ms for a value delivered under the same deviceNo key, and the cast
            // requires that value to be a Float; a DataNotRecvException from the waiter is
            // rewrapped as SystemRuntimeException.
            return (Float) asyncBlockWaiter.waitReturn(deviceNo, 5000L);
        } catch (AsyncBlockWaiter.DataNotRecvException e) {
            throw new SystemRuntimeException("水位查询结果阻塞等待发生异常：" + e.getMessage(), e);
        }
    }

    /**
     * 添加水位仪阀门联动配置
     *
     * @param waterLevelValveUnionBoList |
     * @return boolean
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public boolean addUnionConfig(List<WaterLevelValveUnionBo> waterLevelValveUnionBoList) {
        // An empty or null list returns false without touching the table.
        if (CollectionUtils.isEmpty(waterLevelValveUnionBoList)) {
            return false;
        }
        // The company of the first element is used for the delete, so a list is expected to belong
        // to one company; existing configs for every listed gauge are removed before any new row
        // is inserted.
        List<String> noList = waterLevelValveUnionBoList.stream().map(WaterLevelValveUnionBo::getWaterLevelDevNo).collect(Collectors.toList());
        //1.删除已有的配置
        new LambdaUpdateChainWrapper<>(waterLevelValveUnionMapper)
                .eq(WaterLevelValveUnion::getCompanyId, waterLevelValveUnionBoList.get(0).getCompanyId())
                .in(WaterLevelValveUnion::getWaterLevelDevNo, noList)
                .remove();
        //2.校验数据，组装插入数据
        for (WaterLevelValveUnionBo waterLevelValveUnionBo : waterLevelValveUnionBoList) {
            // Both device numbers must resolve in the milldam table. A failed Assert throws, and
            // through the transaction this restores the rows deleted above and drops any rows
            // inserted earlier in this loop.
            MilldamDto milldamDtoW = milldamMapper.selectById(waterLevelValveUnionBo.getWaterLevelDevNo());
            MilldamDto milldamDtoV = milldamMapper.selectById(waterLevelValveUnionBo.getValveDevNo());
            Assert.notNull(milldamDtoW, "未查到水位仪数据");
            Assert.notNull(milldamDtoV, "未查到阀门数据");
            WaterLevelValveUnion waterLevelValveUnion = new WaterLevelValveUnion();
            BeanUtils.copyProperties(waterLevelValveUnionBo, waterLevelValveUnion);
            // Each config gets a fresh configId, so resubmitting the same input produces new ids
            // rather than reusing the removed ones.
            waterLevelValveUnion.setConfigId(IdGenerator.get(IdGenerator.IdBizType.ID));
            waterLevelValveUnion.setWaterLevelIdFour(milldamDtoW.getIdFour());
            waterLevelValveUnion.setValveIdFour(milldamDtoV.getIdFour());
            waterLevelValveUnion.setCreateTime(LocalDateTime.now());
            waterLevelValveUnionMapper.insert(waterLevelValveUnion);
        }
        return true;
    }

    /**
     * 获取水位仪联动配置
     *
     * @param companyId |
     * @return java.util.List<com.dranovia.bean.vo.WaterLevelValveUnionVo>
     */
    @Override
    public List<WaterLevelValveUnionVo> getUnionConfig(Integer companyId, String waterLevelDeviceCode) {
        List<WaterLevelValveUnion> list = new LambdaQueryChainWrapper<>(waterLevelValveUnionMapper)
                .eq(WaterLevelValveUnion::getCompanyId, companyId)
                .eq(WaterLevelValveUnion::getWaterLevelDevNo, waterLevelDeviceCode)
                .orderByAsc(WaterLevelValveUnion::getCreateTime)
                .list();
        if (list.isEmpty()) {
            return Collections.emptyList();
        }
        //查出配置对应的设备信息
        List<String> noList = list.stream().flatMap(po -> Stream.of(po.getWaterLevelDevNo(), po.getValveDevNo())).collect(Collectors.toList());
        List<MilldamDto> milldamDtos = milldamMapper.selectByCodeList(noList);
        // A device missing from the result leaves the matching name null in the returned view.
        Map<String, String> nameMap = milldamDtos.stream().collect(Collectors.toMap(MilldamDto::getCode, MilldamDto::getName));
        //返回
        return BeanCopyUtil.copyListThenDo(list, WaterLevelValveUnionVo::new, (po, vo) -> {
            vo.setWaterLevelDevName(nameMap.get(po.getWaterLevelDevNo()));
            vo.setValveDevName(nameMap.get(po.getValveDevNo()));

        });
    }

    @Override
    public boolean deleteUnionConfigs(List<Long> configIds) {
        // True when at least one of the given ids was deleted; ids with no row are ignored.
        return waterLevelValveUnionMapper.deleteBatchIds(configIds) > 0;
    }

    @Override
    public boolean unionRun(Integer companyId, String code, float height) {
        // Both sides of the date filter are zero-padded year-month-day strings, so string order
        // matches day order, and a config is active from its start day through its end day
        // inclusive.
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        //1.查询是否存在配置,不存在配置，直接return
        List<WaterLevelValveUnion> waterLevelValveUnions = new LambdaQueryChainWrapper<>(waterLevelValveUnionMapper)
                .eq(WaterLevelValveUnion::getCompanyId, companyId)
                .eq(WaterLevelValveUnion::getWaterLevelDevNo, code)
                .apply("to_char(start_time, 'YYYY-MM-DD')<={0} and to_char(end_time, 'YYYY-MM-DD')>={0}",now)
                .orderByAsc(WaterLevelValveUnion::getCreateTime)
                .list();
        // With no active config the loop below runs zero times and the method still returns true.
        if (CollectionUtils.isEmpty(waterLevelValveUnions)) {
            //没找到配置，返回true，但是不执行开关操作
            log.info("-------------------------- 水位仪阀门联动失败，未找到配置");
        }
        for (WaterLevelValveUnion waterLevelValveUnion : waterLevelValveUnions) {
            // The threshold is a whole number compared strictly, so "gt" 10 fires at height 10.5.
            // A config that does not fire writes no log row, and the next config is checked.
            if ("gt".equals(waterLevelValveUnion.getOper()) && height > waterLevelValveUnion.getWaterLevelThreshold().intValue()) {
                log.info("-------------------------- 水位仪阀门联动触发，高度{} > 阈值{}", height, waterLevelValveUnion.getWaterLevelThreshold());
            } else if ("lt".equals(waterLevelValveUnion.getOper()) && height < waterLevelValveUnion.getWaterLevelThreshold().intValue()) {
                log.info("-------------------------- 水位仪阀门联动触发，高度{} < 阈值{}", height, waterLevelValveUnion.getWaterLevelThreshold());
            } else {
                log.info("-------------------------- 水位仪阀门联动触发失败，高度{}，配置ID{}", height, waterLevelValveUnion.getConfigId());
                continue;
            }
            // The valve is re-read for each fired config, so its current on/off state and code
            // type decide the command.
            MilldamDto milldamDto = milldamMapper.selectById(waterLevelValveUnion.getValveDevNo());
            Assert.notNull(milldamDto, "水位仪联动配置的阀门code异常，未找到阀门设备信息");
            //2.执行阀门联动
            WaterLevelValveUnionLog waterLevelValveUnionLog = new WaterLevelValveUnionLog();
            waterLevelValveUnionLog.setId(IdGenerator.get(IdGenerator.IdBizType.ID));
            BeanUtils.copyProperties(waterLevelValveUnion, waterLevelValveUnionLog);
            waterLevelValveUnionLog.setWaterLevelHeight(height);
            // The log row starts as "doing" and keeps that status when a command is sent; it
            // becomes "error" for an unrecognised action or a failed send.
            waterLevelValveUnionLog.setUnionStatus("doing");
            //用数据库里阀门的开关状态判断
            Integer onOff = milldamDto.getOnoff();
            Integer codeType = milldamDto.getCodeType();
            // Function type 2 is what an open sends, and it is the default for a close on a valve
            // whose code type is neither 7 nor 8.
            int functionType = 2;
            try {
                //3. 开关动作都执行
                if ("open".equalsIgnoreCase(waterLevelValveUnion.getValveAction())) {
                    //已经是开状态
                    if (BasicConstants.INTEGER1.equals(onOff)) {
                        log.info("-------------------------- 水位仪阀门联动不执行，阀门已是开状态，configId={}, ctl={}", waterLevelValveUnion.getConfigId(), milldamDto);
                        // No log row is written for this config; the next config is checked.
                        continue;
                    }
                    // An open sends function type 2 whatever the code type; the action is matched
                    // case-insensitively.
                    mqttClientService.mqttSend(waterLevelValveUnion.getValveDevNo(), 2, "000000", "自动执行水位仪联动操作", companyId.toString());
                } else if ("close".equalsIgnoreCase(waterLevelValveUnion.getValveAction())) {
                    //已经是关状态(注意阀门状态码:新分子:7->3,老分子：8->1)
                    if ((BasicConstants.INTEGER0.equals(onOff) && codeType==8)|| (BasicConstants.INTEGER2.equals(onOff) && codeType == 7)) {
                        // As with open, an already-closed valve gets no command and no log row.
                        log.info("-------------------------- 水位仪阀门联动不执行，阀门已是关状态，configId={}, ctl={}", waterLevelValveUnion.getConfigId(), milldamDto);
                        continue;
                    }
                    // Close maps code type 7 to function 3 and code type 8 to function 1, matching
                    // the closed-state check above (onOff INTEGER2 for 7, INTEGER0 for 8).
                    if(codeType==7){
                        functionType=3;
                    }
                    if(codeType==8){
                        functionType=1;
                    }
                    mqttClientService.mqttSend(waterLevelValveUnion.getValveDevNo(), functionType, "000000", "自动执行水位仪联动操作", companyId.toString());
                } else {
                    waterLevelValveUnionLog.setUnionStatus("error");
                    waterLevelValveUnionLog.setRemark("valveAction配置错误");
                }
            } catch (Exception e) {
                // An exception from the send is logged and recorded on the row instead of
                // propagating, so the remaining configs are still processed.
                log.error("水位仪阀门联动调用阀门时发生异常：", e);
                waterLevelValveUnionLog.setUnionStatus("error");
                waterLevelValveUnionLog.setRemark("调用阀门时发生异常：" + e.getMessage());
            }
            // The insert sits after the try, so the row is written for sent, failed and
            // misconfigured actions alike.
            waterLevelValveUnionLogMapper.insert(waterLevelValveUnionLog);
        }
        // Every path that finishes the loop returns true; a missing valve instead fails the Assert
        // and throws out of the loop.
        return true;
    }
}
